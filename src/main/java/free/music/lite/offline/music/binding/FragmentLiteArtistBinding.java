/*
 * Binds the local artists tab: the list and progress bar sit in the FrameLayout root together with
 * an included empty_view, exposed as an EmptyViewBinding. The constructor maps four slots and
 * registers the include. Each flag method forwards to the include after handling its own flag, so
 * invalidating, checking or rebinding this binding covers both.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import free.music.offline.music.player.downloader.R;

/**
 * The local artists tab: the list, a progress bar and the empty view.
 */
public class FragmentLiteArtistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 makes the root the parent of the include, and empty_view goes into slot 3, after
        // the two id slots.
        sIncludes.setIncludes(0, new String[]{"empty_view"}, new int[]{3}, new int[]{R.layout.empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final EmptyViewBinding emptyLayout;
    private long mDirtyFlags = -1L;

    public FragmentLiteArtistBinding(DataBindingComponent bindingComponent, View root) {
        // One local field, for the single include; hence the dirty bit 2 below, which is 1 shifted
        // left by 1.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.emptyLayout = (EmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyLayout);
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
            mDirtyFlags = 2L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // When this binding's own flags are clear, the answer comes from the include, so the tab
        // stays pending until the empty view has been bound too.
        return emptyLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the include's pending bindings right after this binding's flags are cleared.
        executeBindingsOn(emptyLayout);
    }
}
