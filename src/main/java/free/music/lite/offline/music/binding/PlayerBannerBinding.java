/*
 * Binds the player sheet layout, wrapping two included layouts as child bindings beside three
 * plain views. The include table places layout_player at slot 1 and layout_play_banner at slot 2.
 * The id table places the cover, video container and spinner at slots 3 to 5, so mapBindings
 * returns six slots in all. Every lifecycle call is forwarded to the children: invalidateAll
 * invalidates both, hasPendingBindings is true if this binding or either child is dirty, and
 * executeBindings runs both children after clearing its own flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the player sheet: the full player and the collapsed banner (two includes) under the
 * cover image, the video container and the banner's loading spinner.
 */
public class PlayerBannerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 names the root as the parent of both includes; the two arrays pair each include
        // tag with its slot and its layout resource.
        sIncludes.setIncludes(0, new String[]{"layout_player", "layout_play_banner"}, new int[]{1, 2}, new int[]{R.layout.layout_player, R.layout.layout_play_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.play_view_container, 4);
        sViewsWithIds.put(R.id.banner_loading, 5);
    }

    private final ConstraintLayout mboundView0;
    public final LayoutPlayerBinding player;
    public final PlayBannerBinding banner;
    public final ImageView ivCover;
    public final FrameLayout playViewContainer;
    public final ProgressBar bannerLoading;
    private long mDirtyFlags = -1L;

    public PlayerBannerBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of local fields given to the superclass; onFieldChange never reacts to
        // them.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.player = (LayoutPlayerBinding) bindings[1];
        // Registers the child with this binding so it is handled together with its parent.
        setContainedBinding(this.player);
        this.banner = (PlayBannerBinding) bindings[2];
        setContainedBinding(this.banner);
        this.ivCover = (ImageView) bindings[3];
        this.playViewContainer = (FrameLayout) bindings[4];
        this.bannerLoading = (ProgressBar) bindings[5];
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
            // Any non-zero value counts as pending; this class uses 4 and never sets the two lower
            // bits.
            mDirtyFlags = 4L;
        }
        player.invalidateAll();
        banner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The children are checked after the own flag, so a clean parent still reports pending
        // while either include has a rebind waiting.
        if (player.hasPendingBindings()) {
            return true;
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs each child's pending bindings right away, player first, then banner.
        executeBindingsOn(player);
        executeBindingsOn(banner);
    }
}
