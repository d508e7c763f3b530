/*
 * Maps the download-quality page into a five-slot array once, giving typed fields for the toolbar,
 * the auto row, its switch and the quality list. The layout has no variables, so the binding's
 * only state is mDirtyFlags. invalidateAll sets it, hasPendingBindings reports it and
 * executeBindings clears it, all under the object's lock.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The download-quality page: the auto row with its switch, and the quality list.
 */
public class FragmentLikeQualityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // The row and its switch get separate slots, so each can be handled on its own.
        sViewsWithIds.put(R.id.auto, 2);
        sViewsWithIds.put(R.id.sc_auto, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final LinearLayout autoLayout;
    public final SwitchCompat autoSwitch;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public FragmentLikeQualityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids. The casts to SwitchCompat and Toolbar need the
        // support-library classes in the layout, not the platform ones, or construction throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.autoLayout = (LinearLayout) bindings[2];
        this.autoSwitch = (SwitchCompat) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // Any nonzero flag, including the initial -1 before the constructor resets it, counts
            // as pending.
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
}
