/*
 * Holds typed references into an inflated layout and keeps the rebind bookkeeping that
 * ViewDataBinding expects. The constructor walks the view tree once through mapBindings, reads
 * each slot into a field, and wraps two included layouts as child bindings. No variables or
 * observed fields are declared, so the only state is a dirty bit mask guarded by the instance
 * lock. invalidateAll sets the mask, hasPendingBindings reads it along with the children's state,
 * and executeBindings clears it and then flushes both children.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class ActivityLiteLocalSearchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 12 equals the count later passed to mapBindings: the root at slot 0, the
        // two includes at 1 and 2, and the nine id-mapped views at 3 through 11.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        // Includes found directly under the root (slot 0) are registered by layout name:
        // common_loading_layout fills slot 1 and empty_view fills slot 2, which is why the
        // constructor reads those slots as child bindings rather than views.
        sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot in the array mapBindings returns; the constructor's casts
        // depend on these exact numbers, so a change here needs the matching bindings[...] read
        // changed too.
        sViewsWithIds.put(R.id.search_toolbar_layout, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.search_et, 5);
        sViewsWithIds.put(R.id.edit_close, 6);
        sViewsWithIds.put(R.id.search_item_btn, 7);
        // This slot is keyed by the support library's R.id.title rather than the app's own R, so
        // only a view with that id lands in slot 8.
        sViewsWithIds.put(android.support.v4.R.id.title, 8);
        sViewsWithIds.put(R.id.tv_count, 9);
        sViewsWithIds.put(R.id.iv_play_all, 10);
        sViewsWithIds.put(R.id.rvSongs, 11);
    }

    public final EmptyViewBinding emptyView;
    public final LinearLayoutContainerBinding commonLoadingLayout;
    public final android.widget.FrameLayout rootLayout;
    public final android.support.v7.widget.RecyclerView songList;
    public final android.widget.ImageView editCloseButton;
    public final android.widget.EditText searchEditText;
    public final android.widget.ImageView playAllButton;
    public final android.widget.RelativeLayout searchToolbarLayout;
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView countText;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.ImageView searchItemButton;
    /**
     * Starts at -1 with every bit set, so pending work is reported even before invalidateAll
     * narrows the mask to one bit.
     */
    private long dirtyFlags = -1;
    public ActivityLiteLocalSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-field slots in the base class; invalidateAll's flag 0x4 is 1
        // << 2, the first bit above them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.emptyView = (EmptyViewBinding) bindings[2];
        // Marking the child as contained makes its rebind requests go through this binding, so it
        // is flushed by executeBindingsOn below.
        setContainedBinding(this.emptyView);
        this.commonLoadingLayout = (LinearLayoutContainerBinding) bindings[1];
        setContainedBinding(this.commonLoadingLayout);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag that marked the root for mapBindings, leaving the view's ordinary
        // tag free.
        this.rootLayout.setTag(null);
        this.songList = (android.support.v7.widget.RecyclerView) bindings[11];
        this.editCloseButton = (android.widget.ImageView) bindings[6];
        this.searchEditText = (android.widget.EditText) bindings[5];
        this.playAllButton = (android.widget.ImageView) bindings[10];
        this.searchToolbarLayout = (android.widget.RelativeLayout) bindings[3];
        this.backButton = (android.widget.ImageButton) bindings[4];
        this.countText = (android.widget.TextView) bindings[9];
        this.titleLayout = (android.widget.LinearLayout) bindings[8];
        this.searchItemButton = (android.widget.ImageView) bindings[7];
        setRootTag(root);
        // Has to run last: invalidateAll calls into commonLoadingLayout and emptyView, which are
        // only assigned above.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it; the children are invalidated
            // separately just below.
            dirtyFlags = 0x4L;
        }
        commonLoadingLayout.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True as soon as any bit of the own mask is set; otherwise the answer comes from the
            // two children, checked in turn.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (commonLoadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means an invalidateAll arriving after this point
            // leaves a non-zero mask for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Children run their pending bindings in the same pass as this binding, the loading layout
        // first and the empty view second.
        executeBindingsOn(commonLoadingLayout);
        executeBindingsOn(emptyView);
    }
}
