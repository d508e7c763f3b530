/*
 * Maps a layout with a CoordinatorLayout root and two FrameLayouts found by id into fields, and
 * keeps the rebind bookkeeping ViewDataBinding expects. With no variables, observed fields or
 * includes, its only state is a dirty mask: the constructor sets it through invalidateAll,
 * hasPendingBindings tests it, and executeBindings clears it without touching any view.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class BannerFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.banner, 2);
    }

    public final android.widget.FrameLayout bannerLayout;
    public final android.widget.FrameLayout fragmentContainer;
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;
    public BannerFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, the fragment container at 1 and the banner at 2, matching the
        // ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bannerLayout = (android.widget.FrameLayout) bindings[2];
        this.fragmentContainer = (android.widget.FrameLayout) bindings[1];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the plain tag that marked the root for mapBindings.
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
            // With zero observed-field slots reserved in the constructor, bit 0 (0x1) is the
            // whole-layout flag.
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
            // The snapshot and clear share one lock with invalidateAll, so a concurrent
            // invalidation is never overwritten by this reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
