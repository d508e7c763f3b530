/*
 * Binds common_loading_layout, a LinearLayout root with one ProgressBar, mapped from a 2-slot
 * array. The root slot is stored in two fields, so the same view object is reachable by either
 * name. No variables are bound, so the rebind cycle only clears the dirty mark.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for common_loading_layout: a LinearLayout holding a ProgressBar. The root is read as
 * loadingView or loadingContainer. The mapper creates the subclass LinearLayoutContainerBinding, so
 * both include types fit the one layout.
 */
public class LiteLinearLayoutContainerBindingPlaceholder extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.loading_progress, 1);
    }

    public final LinearLayout loadingView;
    public final LinearLayout loadingContainer;
    public final ProgressBar loadingProgress;
    private long mDirtyFlags = -1L;

    public LiteLinearLayoutContainerBindingPlaceholder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the progress bar.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.loadingView = (LinearLayout) bindings[0];
        this.loadingView.setTag(null);
        // Reads slot 0 again, so loadingContainer and loadingView refer to the same LinearLayout.
        // Hiding either hides the other, since they are one view.
        this.loadingContainer = (LinearLayout) bindings[0];
        this.loadingProgress = (ProgressBar) bindings[1];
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
            // Marks the binding dirty. Only a nonzero check reads this value.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction and after each invalidateAll, until executeBindings runs.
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
