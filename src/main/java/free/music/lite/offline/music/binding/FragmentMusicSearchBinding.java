/*
 * Binds one search result tab whose FrameLayout root holds the list, an included empty_view and an
 * included loading layout. The constructor maps four slots, registers both includes, then points
 * resultList and errorLayout at the same objects as recyclerView and emptyLayout. The flag methods
 * handle this binding's dirty bit and then forward to both includes, so the tab counts as bound
 * only once the includes are.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.player.downloader.R;

/**
 * A search result tab: the list and the shared empty/error and loading views. The empty view is read as
 * errorLayout for its message and button and as emptyLayout for its visibility; both name one include.
 */
public class FragmentMusicSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 makes both includes children of the root: empty_view lands in slot 2 and
        // common_loading_layout in slot 3, after the list at slot 1.
        sIncludes.setIncludes(0, new String[]{"empty_view", "common_loading_layout"}, new int[]{2, 3}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final EmptyViewBinding emptyLayout;
    public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
    /**
     * Holds the same object as recyclerView once the constructor runs; it is not a second list.
     */
    public final RecyclerView resultList;
    public final EmptyViewBinding errorLayout;
    private long mDirtyFlags = -1L;

    public FragmentMusicSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.emptyLayout = (EmptyViewBinding) bindings[2];
        setContainedBinding(this.emptyLayout);
        this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder) bindings[3];
        setContainedBinding(this.loadingLayout);
        // Other users of this layout read the same views under these names.
        this.resultList = this.recyclerView;
        // Assigned after setContainedBinding, so only emptyLayout is registered; the alias needs
        // no second registration because it is the same object.
        this.errorLayout = this.emptyLayout;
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
            // 4 is 1 shifted left by 2: bits 0 and 1 are the two includes counted in the super
            // call.
            mDirtyFlags = 4L;
        }
        emptyLayout.invalidateAll();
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
        // Forwarding through emptyLayout also covers errorLayout, since both name one binding.
        return emptyLayout.hasPendingBindings()
                || loadingLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(emptyLayout);
        executeBindingsOn(loadingLayout);
    }
}
