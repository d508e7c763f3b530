/*
 * Binds a LinearLayout root holding a toolbar and one included list layout, reading both through a
 * single mapBindings pass. The include is kept as a child binding: invalidateAll,
 * hasPendingBindings and executeBindings handle this binding's own mask first and then pass
 * through to the child. The child must be assigned before invalidateAll runs at the end of the
 * constructor, because invalidateAll dereferences it.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class OnlineMusicContainerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 3: root at slot 0, the included list at 1 and the toolbar at 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // fragment_lite_online_music, included directly under the root, fills slot 1 and is read
        // back as an OnlineListBinding.
        sIncludes.setIncludes(0, new String[]{"fragment_lite_online_music"}, new int[]{1}, new int[]{R.layout.fragment_lite_online_music});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    private final android.widget.LinearLayout rootLayout;
    public final OnlineListBinding onlineMusicLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    private long dirtyFlags = -1;
    public OnlineMusicContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-field slot, which puts invalidateAll's flag at 0x2, the next bit
        // up.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineMusicLayout = (OnlineListBinding) bindings[1];
        // Rebind requests from the child are routed through this binding from here on.
        setContainedBinding(this.onlineMusicLayout);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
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
            dirtyFlags = 0x2L;
        }
        // The child keeps its own mask, so it is invalidated explicitly after this binding's flag
        // is set.
        onlineMusicLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Falls through to the child when this binding's own mask is zero.
        if (onlineMusicLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot and clear are locked together so an invalidation racing this pass is
            // not dropped.
            this.dirtyFlags = 0;
        }
        // Flushes the child within this pass.
        executeBindingsOn(onlineMusicLayout);
    }
}
