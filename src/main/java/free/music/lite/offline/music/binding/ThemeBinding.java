/*
 * Holds a layout with a toolbar, two preview images and a list under a root ConstraintLayout,
 * exposed as fields after a one-time mapping into a 5-slot array. No variables or observed fields
 * exist, so rebinds only clear the dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.music.player.downloader.R;

public class ThemeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView previewMock;
    public final ImageView previewTheme;
    public final ConstraintLayout rootLayout;
    public final RecyclerView themeRecyclerV;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public ThemeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root at 0 plus ids 1 to 4; R.id.preview_theme is slot 2, which is
        // read into previewTheme below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.previewMock = (ImageView) bindings[3];
        this.previewTheme = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.themeRecyclerV = (RecyclerView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Leaves work pending from construction until executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets flag 1 under the lock, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flag so hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.preview_theme, 2);
        sViewsWithIds.put(R.id.preview_mock, 3);
        sViewsWithIds.put(R.id.theme_recyclerV, 4);
    }
}
