/*
 * Wraps a home section laid out as a title, a "see more" TextView and a RecyclerView of entries.
 * The constructor reads four slots from a single mapBindings pass and keeps each as a final field.
 * It then attaches the binding to the root and requests a first rebind. No variables or handlers
 * are bound, so text, click listeners and the RecyclerView's adapter all come from callers. The
 * dirty flag is the only state that invalidateAll and executeBindings change.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * A home section shown as a short list, with a title and a "see more" link.
 */
public class OnlineStyleTwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_type_tv, 1);
        // The "see more" TextView takes slot 2, so the RecyclerView moves to slot 3 compared with
        // the two-slot grid section.
        sViewsWithIds.put(R.id.tv_see_more, 2);
        sViewsWithIds.put(R.id.music_item_recyclerView, 3);
    }

    private final LinearLayout rootLayout;
    public final TextView musicTypeTv;
    /**
     * A plain field: any click listener must be set by the caller, because the binding wires no
     * handlers.
     */
    public final TextView tvSeeMore;
    public final RecyclerView musicItemRecycler;
    private long mDirtyFlags = -1L;

    public OnlineStyleTwoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three registered ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicTypeTv = (TextView) bindings[1];
        this.tvSeeMore = (TextView) bindings[2];
        this.musicItemRecycler = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for all ids because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables: only the flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static OnlineStyleTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineStyleTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (OnlineStyleTwoBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_style_two, root, attachToRoot, bindingComponent);
    }
}
