/*
 * Maps the playlist page's view tree into typed fields, wraps the two header stubs so they can be
 * inflated later, and holds three included child bindings: the action row, the error view and the
 * loading view. Binding is driven by a dirty-flag word guarded by the instance lock. invalidateAll
 * sets it and asks for a rebind, and hasPendingBindings reads it together with the children's
 * state. executeBindings clears it, then runs the children and any header stub that has been
 * inflated. The layout declares no variables, so a rebind only refreshes the children.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The YouTube playlist page: a collapsing header (one of two stub headers over a blurred cover), the action
 * row, the video list and the error and loading views.
 */
public class FragmentYoutubeListBinding extends ViewDataBinding {
    /**
     * Says which slots of the bindings array are filled by included layouts: the view in slot 7
     * holds the action row in slot 8, and the view in slot 9 holds the error view in slot 11 and
     * the loading view in slot 12.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the 13-entry bindings array that the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 13 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(7, new String[]{"layout_youtube_list_action"}, new int[]{8}, new int[]{R.layout.layout_youtube_list_action});
        sIncludes.setIncludes(9, new String[]{"empty_view", "common_loading_layout"}, new int[]{11, 12}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.iv_cover_background, 2);
        sViewsWithIds.put(R.id.stub_drawer_title, 3);
        sViewsWithIds.put(R.id.stub_hot_playlist, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.add_favorite, 6);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }

    private final CoordinatorLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final ImageView coverBackground;
    public final ViewStubProxy customHeaderStub;
    public final ViewStubProxy hotHeaderStub;
    public final Toolbar toolbar;
    public final ImageView favoriteButton;
    public final LinearLayout contentLayout;
    public final YoutubeListActionBinding actionLayout;
    public final FrameLayout listLayout;
    public final RecyclerView recyclerView;
    public final EmptyViewBinding errorLayout;
    public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
    private long mDirtyFlags = -1L;

    public FragmentYoutubeListBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves three listener slots for observed fields; onFieldChange ignores every change,
        // so these slots never cause an update.
        super(bindingComponent, root, 3);
        // Walks the view tree once and fills each slot by tag or id; slots 0, 7 and 9 come from
        // tags, and the others come from sViewsWithIds or sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.coverBackground = (ImageView) bindings[2];
        this.customHeaderStub = new ViewStubProxy((ViewStub) bindings[3]);
        // Links the stub to this binding, so a header inflated later is bound with this binding's
        // component.
        this.customHeaderStub.setContainingBinding(this);
        this.hotHeaderStub = new ViewStubProxy((ViewStub) bindings[4]);
        this.hotHeaderStub.setContainingBinding(this);
        this.toolbar = (Toolbar) bindings[5];
        this.favoriteButton = (ImageView) bindings[6];
        this.contentLayout = (LinearLayout) bindings[7];
        this.contentLayout.setTag(null);
        this.actionLayout = (YoutubeListActionBinding) bindings[8];
        // Makes this binding the child's container, so a rebind request from the child is passed
        // up and the child runs inside this binding's executeBindings.
        setContainedBinding(this.actionLayout);
        this.listLayout = (FrameLayout) bindings[9];
        this.listLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[10];
        this.errorLayout = (EmptyViewBinding) bindings[11];
        setContainedBinding(this.errorLayout);
        this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder) bindings[12];
        setContainedBinding(this.loadingLayout);
        // Stores this binding as the root's tag, which is how DataBindingUtil.getBinding finds it
        // from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the children are bound before
        // they are first drawn.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused, and false tells the caller that nothing was
        // set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change ever triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, the first bit above the three listener slots given to super; it marks a
            // full rebind.
            mDirtyFlags = 8L;
        }
        // The children are invalidated too, because their own flags decide whether they rebind
        // when executeBindingsOn runs them.
        actionLayout.invalidateAll();
        errorLayout.invalidateAll();
        loadingLayout.invalidateAll();
        // Runs after the flag is set and outside the lock, so the scheduled pass sees the dirty
        // state.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked only when this binding's own flag is clear; any child with pending work keeps
        // the whole page pending.
        return actionLayout.hasPendingBindings()
                || errorLayout.hasPendingBindings()
                || loadingLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(actionLayout);
        executeBindingsOn(errorLayout);
        executeBindingsOn(loadingLayout);
        // A stub has a binding only after it has been inflated, so a header that was never shown
        // is skipped.
        if (customHeaderStub.getBinding() != null) {
            executeBindingsOn(customHeaderStub.getBinding());
        }
        if (hotHeaderStub.getBinding() != null) {
            executeBindingsOn(hotHeaderStub.getBinding());
        }
    }
}
