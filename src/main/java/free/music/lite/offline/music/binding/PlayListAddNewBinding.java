/*
 * Binds a layout with no mapped child views: only the root LinearLayout is kept, and it is
 * private. Callers reach the row through getRoot(), for example to attach a click listener. The
 * constructor, tagging and dirty-flag cycle follow the same steps as the other bindings in this
 * package. Because nothing is bound, the rebind only clears the flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The "new playlist" row; the whole row is the button.
 */
public class PlayListAddNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Left empty because the layout has no ids to map, so the only slot filled is the root at
        // index 0.
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PlayListAddNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With length 1 the array holds just the root. No public view fields exist.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Schedules a rebind, which for this layout only resets the flag.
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

    public static PlayListAddNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListAddNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast depends on item_play_list_add_new being paired with this binding class.
        return (PlayListAddNewBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_add_new, root, attachToRoot, bindingComponent);
    }
}
