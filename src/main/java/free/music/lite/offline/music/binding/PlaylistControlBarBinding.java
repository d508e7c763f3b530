/*
 * Exposes the optional action icon of the playlist control row as a typed field. mapBindings
 * returns two slots, with the root at 0 and iv_optional_action at 1, and the constructor casts
 * both. The remaining methods keep only a dirty flag, because the layout declares no variables.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The trailing part of the control row of activity_playlist, with the action some lists hide.
 */
public class PlaylistControlBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the highest, hence the count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_optional_action, 1);
    }

    private final LinearLayout rootLayout;
    public final ImageView optionalAction;
    /**
     * Set to 1 by the constructor's invalidateAll and to 0 once executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public PlaylistControlBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionalAction = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so false is returned for all of them.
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
                // True until executeBindings runs, and again after each invalidateAll, the only
                // method here that sets a non-zero flag.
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
