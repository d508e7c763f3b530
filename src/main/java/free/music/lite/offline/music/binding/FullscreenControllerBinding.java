/*
 * Wraps a FrameLayout root that holds one included controller layout and an image view, reading
 * both from one mapBindings pass. The included layout becomes a child binding, so invalidation,
 * pending checks and execution all pass through to it after this binding's own dirty mask is
 * handled. The constructor has to assign the child before calling invalidateAll, which
 * dereferences it.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class FullscreenControllerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 3: root at slot 0, the included controller at 1 and the thumb image at 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // The single include under the root, layout_fullscreen_controller, is placed in slot 1 and
        // read back as a child binding.
        sIncludes.setIncludes(0, new String[]{"layout_fullscreen_controller"}, new int[]{1}, new int[]{R.layout.layout_fullscreen_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 2);
    }

    public final LayoutFullscreenControllerBinding fullscreenController;
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView ivCover;
    private long dirtyFlags = -1;
    public FullscreenControllerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed-field slot is reserved, so invalidateAll's flag is 0x2, which is 1 << 1.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fullscreenController = (LayoutFullscreenControllerBinding) bindings[1];
        // Makes the child forward its rebind requests to this binding.
        setContainedBinding(this.fullscreenController);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivCover = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // Must follow the child's assignment, since invalidateAll calls
        // fullscreenController.invalidateAll.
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
            // Only this binding's mask is set here; the child gets its own invalidation on the
            // next line.
            dirtyFlags = 0x2L;
        }
        fullscreenController.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With the own mask clear, pending state is inherited from the child.
        if (fullscreenController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flushes the child's pending bindings during this binding's pass.
        executeBindingsOn(fullscreenController);
    }
}
