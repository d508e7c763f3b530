/*
 * Exposes the views of the expanded player and the binding of its included control bar, mapped
 * together in one pass. The constructor fills 15 slots, with the include in slot 1, and registers
 * that include as a contained binding. invalidateAll, hasPendingBindings and executeBindings each
 * pass on to the include, so a rebind of the player also rebinds the controls. Apart from that
 * forwarding, no variables are bound and executeBindings only clears the dirty mark.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the expanded player: header buttons, title and artist, the action row, the download
 * tip, the ad container and the control bar (an include).
 */
public class LayoutPlayerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 15 slots as the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Declares one include under the view in slot 0 (the root), found by the tag
        // layout_player_controls and stored in slot 1. mapBindings builds a PlayerControlsBinding
        // for it from R.layout.layout_player_controls.
        sIncludes.setIncludes(0, new String[]{"layout_player_controls"}, new int[]{1}, new int[]{R.layout.layout_player_controls});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_low_power, 3);
        sViewsWithIds.put(R.id.iv_fullscreen, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_artist, 7);
        sViewsWithIds.put(R.id.tv_sound_cloud, 8);
        sViewsWithIds.put(R.id.iv_favorites, 9);
        sViewsWithIds.put(R.id.iv_download, 10);
        sViewsWithIds.put(R.id.iv_share, 11);
        sViewsWithIds.put(R.id.open_youtube, 12);
        sViewsWithIds.put(R.id.download_tips, 13);
        sViewsWithIds.put(R.id.ad_container, 14);
    }

    private final LinearLayout mboundView0;
    /**
     * Holds the included control bar's own binding, not a view. Its widgets are reached through
     * it.
     */
    public final PlayerControlsBinding controls;
    public final ImageView ivBack;
    public final ImageView ivLowPower;
    public final ImageView ivFullscreen;
    public final ImageView ivMenu;
    public final TextView tvTitle;
    public final TextView tvArtist;
    public final TextView tvSoundCloud;
    public final ImageView ivFavorites;
    public final ImageView ivDownload;
    public final ImageView ivShare;
    public final ImageView openYoutube;
    public final FloatingActionButton downloadTips;
    public final FrameLayout adContainer;
    private long mDirtyFlags = -1L;

    public LayoutPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.controls = (PlayerControlsBinding) bindings[1];
        // Makes this binding the container of controls, so a rebind that the include requests is
        // routed through this binding.
        setContainedBinding(this.controls);
        this.ivBack = (ImageView) bindings[2];
        this.ivLowPower = (ImageView) bindings[3];
        this.ivFullscreen = (ImageView) bindings[4];
        this.ivMenu = (ImageView) bindings[5];
        this.tvTitle = (TextView) bindings[6];
        this.tvArtist = (TextView) bindings[7];
        this.tvSoundCloud = (TextView) bindings[8];
        this.ivFavorites = (ImageView) bindings[9];
        this.ivDownload = (ImageView) bindings[10];
        this.ivShare = (ImageView) bindings[11];
        this.openYoutube = (ImageView) bindings[12];
        this.downloadTips = (FloatingActionButton) bindings[13];
        this.adContainer = (FrameLayout) bindings[14];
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
            // Any nonzero value marks this binding pending. Only zero versus nonzero is read here.
            mDirtyFlags = 2L;
        }
        // Invalidates the include too, so the next executeBindings pass has work to do on both.
        controls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The player counts as pending while its include is, even after its own mark has been
        // cleared.
        if (controls.hasPendingBindings()) {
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
        // Runs the include's pending bindings after this binding's own. Without it, the controls
        // would rebind only when requested on their own.
        executeBindingsOn(controls);
    }
}
