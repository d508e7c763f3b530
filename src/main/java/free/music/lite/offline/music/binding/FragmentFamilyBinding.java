/*
 * Binds the family-apps page and owns two included bindings, an EmptyViewBinding and a loading
 * binding. Both live inside the listLayout FrameLayout next to the list. The constructor maps a
 * six-slot array, registers both includes as contained bindings and marks everything dirty.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's flag and then
 * pass the same call to both includes. That way the whole tree is dirtied, checked and rebound as
 * one.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The "our apps" page: toolbar, list, and the error and loading views.
 */
public class FragmentFamilyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in total. setIncludes(2, ...) makes the included layouts children of slot 2
        // (listLayout), with empty_view at slot 4 and common_loading_layout at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, new String[]{"empty_view", "common_loading_layout"}, new int[]{4, 5}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final FrameLayout listLayout;
    public final RecyclerView recyclerView;
    public final EmptyViewBinding errorLayout;
    public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
    private long mDirtyFlags = -1L;

    public FragmentFamilyBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the local-field count, one per include; the dirty bit used below sits just
        // above them.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.listLayout = (FrameLayout) bindings[2];
        // listLayout has no id in the table and is mapped because it is the parent of the
        // includes; its tag is cleared like the root's.
        this.listLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.errorLayout = (EmptyViewBinding) bindings[4];
        // Registers the include as a child of this binding, so the base class treats it as part of
        // this tree.
        setContainedBinding(this.errorLayout);
        this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder) bindings[5];
        setContainedBinding(this.loadingLayout);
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
            // 4 is 1 shifted left by the two local fields: bits 0 and 1 belong to the includes,
            // bit 2 to this layout.
            mDirtyFlags = 4L;
        }
        errorLayout.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending when this flag is set or when either include still has work. The
        // includes are asked only once this binding's own flags are zero, and the loading layout
        // only if the error layout has nothing pending.
        return errorLayout.hasPendingBindings()
                || loadingLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(errorLayout);
        executeBindingsOn(loadingLayout);
    }
}
