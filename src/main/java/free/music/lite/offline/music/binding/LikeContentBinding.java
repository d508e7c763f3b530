/*
 * Reads a CoordinatorLayout-rooted layout with a FrameLayout toolbar area, a toolbar, an image
 * button and a FrameLayout content area into fields from one mapBindings pass. There are no
 * variables, observed fields or includes, so the only state is a dirty mask that invalidateAll
 * sets, hasPendingBindings tests and executeBindings clears, with no view updated during
 * execution.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class LikeContentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the ids in order, toolbar_layout at 1 through like_content_layout at 4, and
        // the root at 0 makes the count of 5 used in the constructor.
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_item_btn, 3);
        sViewsWithIds.put(R.id.like_content_layout, 4);
    }

    public final android.widget.FrameLayout likeContentLayout;
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.widget.ImageButton searchButton;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout toolbarLayout;
    private long dirtyFlags = -1;
    public LikeContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots are mapped; no include array is passed because sIncludes is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.likeContentLayout = (android.widget.FrameLayout) bindings[4];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Drops the marker tag mapBindings relied on to find the root.
        this.rootLayout.setTag(null);
        this.searchButton = (android.widget.ImageButton) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbarLayout = (android.widget.FrameLayout) bindings[1];
        setRootTag(root);
        // Comes after all fields are set so the scheduled rebind finds them assigned.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 stands for the whole layout because no observed-field slots were reserved.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock so it cannot race the locked write in invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
