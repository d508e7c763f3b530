/*
 * Binds the playlist detail page, finding sixteen directly held views and four included layouts in
 * one pass over the view tree; each included layout has its own binding. The included bindings are
 * registered as children. invalidateAll, hasPendingBindings and executeBindings each pass on to
 * all four, so a rebind of the page also rebinds the header, control bar, empty view and loading
 * view. The page itself has no variables, so its own dirty flag only records that a rebind is due.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The playlist detail page, shared by PlayListActivity, LiteBaseDetailActivity and its subclasses. They name
 * the same views differently, so the second names are aliases of the same views.
 */
public class ActivityPlaylistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the twenty slots of the binding array. Each setIncludes call names the parent
        // slot, the include tags, the slots their bindings go in and their layouts; for example,
        // slot 16 holds the empty view in slot 18 and the loading layout in slot 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(2, new String[]{"layout_playlist_header_info"}, new int[]{4}, new int[]{R.layout.layout_playlist_header_info});
        sIncludes.setIncludes(8, new String[]{"layout_playlist_control_bar"}, new int[]{15}, new int[]{R.layout.layout_playlist_control_bar});
        sIncludes.setIncludes(16, new String[]{"empty_view", "common_loading_layout"}, new int[]{18, 19}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        // Only views with ids are listed; slots 0, 2, 8 and 16 are absent because mapBindings
        // reaches them by binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.iv_header_background, 3);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.action_container, 6);
        sViewsWithIds.put(R.id.iv_favorites, 7);
        sViewsWithIds.put(R.id.floating_bar, 9);
        sViewsWithIds.put(R.id.iv_play_all, 10);
        sViewsWithIds.put(R.id.iv_mode, 11);
        sViewsWithIds.put(R.id.iv_option, 12);
        sViewsWithIds.put(R.id.iv_manager, 13);
        sViewsWithIds.put(R.id.floating_download, 14);
        sViewsWithIds.put(R.id.recyclerView, 17);
    }

    private final CoordinatorLayout rootLayout;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView headerBackground;
    public final PlaylistHeaderInfoBinding header;
    public final Toolbar toolbar;
    public final LinearLayout actionLayout;
    public final ImageView actionButton;
    public final LinearLayout controlLayout;
    public final TextView floatingBar;
    public final ImageView playAllButton;
    public final ImageView modeButton;
    public final ImageView optionButton;
    public final ImageView managerButton;
    public final ImageView floatingDownload;
    public final PlaylistControlBarBinding controlBar;
    public final FrameLayout listLayout;
    public final RecyclerView recyclerView;
    public final EmptyViewBinding emptyLayout;
    public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
    public final AppBarLayout appBarLayout;
    public final ImageView ivHeaderBackground;
    public final PlaylistHeaderInfoBinding playListInfo;
    public final LinearLayout actionContainer;
    public final ImageView ivFavorites;
    public final EmptyViewBinding emptyView;
    private long mDirtyFlags = -1L;

    public ActivityPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBar = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        // Like the root and the views at slots 8 and 16, this view was found by its tag, so the
        // tag is cleared once it is mapped.
        this.collapsingToolbar.setTag(null);
        this.headerBackground = (ImageView) bindings[3];
        this.header = (PlaylistHeaderInfoBinding) bindings[4];
        // Registers the header as a child binding of this page; the control bar, empty view and
        // loading view are registered the same way below.
        setContainedBinding(this.header);
        this.toolbar = (Toolbar) bindings[5];
        this.actionLayout = (LinearLayout) bindings[6];
        this.actionButton = (ImageView) bindings[7];
        this.controlLayout = (LinearLayout) bindings[8];
        this.controlLayout.setTag(null);
        this.floatingBar = (TextView) bindings[9];
        this.playAllButton = (ImageView) bindings[10];
        this.modeButton = (ImageView) bindings[11];
        this.optionButton = (ImageView) bindings[12];
        this.managerButton = (ImageView) bindings[13];
        this.floatingDownload = (ImageView) bindings[14];
        this.controlBar = (PlaylistControlBarBinding) bindings[15];
        setContainedBinding(this.controlBar);
        this.listLayout = (FrameLayout) bindings[16];
        this.listLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[17];
        this.emptyLayout = (EmptyViewBinding) bindings[18];
        setContainedBinding(this.emptyLayout);
        // The binding of the loading include must be of this class, or the cast throws
        // ClassCastException while the page is built.
        this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder) bindings[19];
        setContainedBinding(this.loadingLayout);
        // Other users of this layout read the same views under these names.
        this.appBarLayout = this.appBar;
        this.ivHeaderBackground = this.headerBackground;
        this.playListInfo = this.header;
        this.actionContainer = this.actionLayout;
        this.ivFavorites = this.actionButton;
        // Both names hold one object, so a call through emptyView acts on emptyLayout and is
        // covered by the propagation in invalidateAll.
        this.emptyView = this.emptyLayout;
        setRootTag(root);
        // Must stay last, because invalidateAll dereferences the four included bindings, which are
        // null until assigned above.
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
            // 16 is 1 << 4, the bit just above the four counted in the constructor's super call;
            // the methods here only compare the flag with zero.
            mDirtyFlags = 16L;
        }
        // Children are marked before the single rebind is requested, so that pass finds them dirty
        // too.
        header.invalidateAll();
        controlBar.invalidateAll();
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
        // Short-circuits: the first child with pending work ends the check, and later children are
        // not asked.
        return header.hasPendingBindings()
                || controlBar.hasPendingBindings()
                || emptyLayout.hasPendingBindings()
                || loadingLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The children are bound after the page's flag is cleared, so an invalidateAll arriving
        // meanwhile leaves the page dirty for another pass instead of being lost.
        executeBindingsOn(header);
        executeBindingsOn(controlBar);
        executeBindingsOn(emptyLayout);
        executeBindingsOn(loadingLayout);
    }
}
