/*
 * Maps the play queue sheet layout onto typed fields: the container and header bar, the position
 * label, the shuffle, add-to-list and clear buttons, the RecyclerView and the empty text.
 * mapBindings returns nine slots, with the root at 0 and the ids of the static table at 1 to 8,
 * and the constructor casts each slot in order. The layout carries no variables, so setVariable,
 * onFieldChange and executeBindings do no view work. The class only keeps a dirty flag, which
 * hasPendingBindings reports.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the play queue sheet. The header bar and the empty view are direct children of
 * llContainer, which hands them to the adapter.
 */
public class PlayingDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.tv_position, 3);
        sViewsWithIds.put(R.id.iv_shuffle, 4);
        sViewsWithIds.put(R.id.iv_add_list, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        // empty_view takes the highest slot, 8, so mapBindings is asked for 9 entries; a new id
        // would need slot 9 and a count of 10.
        sViewsWithIds.put(R.id.empty_view, 8);
    }

    private final LinearLayout mboundView0;
    public final LinearLayout llContainer;
    public final LinearLayout headerView;
    public final TextView tvPosition;
    public final ImageView ivShuffle;
    public final ImageView ivAddList;
    public final ImageView ivClear;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /**
     * -1 keeps every bit dirty until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public PlayingDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag on the root view; setRootTag below then links that view to this
        // binding.
        this.mboundView0.setTag(null);
        this.llContainer = (LinearLayout) bindings[1];
        this.headerView = (LinearLayout) bindings[2];
        this.tvPosition = (TextView) bindings[3];
        this.ivShuffle = (ImageView) bindings[4];
        this.ivAddList = (ImageView) bindings[5];
        this.ivClear = (ImageView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[7];
        this.emptyView = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock; requestRebind then schedules
            // executeBindings, which sets the flag back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
