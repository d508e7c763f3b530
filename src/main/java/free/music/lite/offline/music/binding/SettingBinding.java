/*
 * Holds the settings screen's view tree and exposes its fourteen identified child views as public
 * fields, which the screen's code wires up itself; no data variables are bound. The constructor
 * resolves all views in one mapBindings pass keyed by the static id table, then marks itself
 * dirty. The later executeBindings call only clears that flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The settings page: its items and switches.
 */
public class SettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the mapped array, and the slot must match
        // the cast in the constructor. A new view therefore needs an entry here, a larger count at
        // mapBindings and a new cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_play_settings_title, 2);
        sViewsWithIds.put(R.id.sc_headset, 3);
        sViewsWithIds.put(R.id.sc_float_window, 4);
        sViewsWithIds.put(R.id.sc_music_lock, 5);
        sViewsWithIds.put(R.id.like_section, 6);
        sViewsWithIds.put(R.id.setting_like_quality, 7);
        sViewsWithIds.put(R.id.sc_wifi_download, 8);
        sViewsWithIds.put(R.id.sc_wifi_only, 9);
        sViewsWithIds.put(R.id.tv_video_resolution, 10);
        sViewsWithIds.put(R.id.setting_rescan, 11);
        sViewsWithIds.put(R.id.setting_language, 12);
        sViewsWithIds.put(R.id.setting_cache, 13);
        sViewsWithIds.put(R.id.tv_cache_size, 14);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView playSettingsTitle;
    public final SwitchCompat headsetSwitch;
    public final SwitchCompat floatWindowSwitch;
    public final SwitchCompat musicLockSwitch;
    public final LinearLayout likeSection;
    public final LinearLayout likeQualityItem;
    public final SwitchCompat wifiDownloadSwitch;
    public final SwitchCompat wifiOnlySwitch;
    public final TextView videoResolutionText;
    public final LinearLayout rescanItem;
    public final LinearLayout languageItem;
    public final LinearLayout cacheItem;
    public final TextView cacheSizeText;
    /**
     * Nonzero means a rebind is pending; it starts with all bits set and invalidateAll narrows it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots: slot 0 for the root plus the fourteen mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.playSettingsTitle = (TextView) bindings[2];
        this.headsetSwitch = (SwitchCompat) bindings[3];
        this.floatWindowSwitch = (SwitchCompat) bindings[4];
        this.musicLockSwitch = (SwitchCompat) bindings[5];
        this.likeSection = (LinearLayout) bindings[6];
        this.likeQualityItem = (LinearLayout) bindings[7];
        this.wifiDownloadSwitch = (SwitchCompat) bindings[8];
        this.wifiOnlySwitch = (SwitchCompat) bindings[9];
        this.videoResolutionText = (TextView) bindings[10];
        this.rescanItem = (LinearLayout) bindings[11];
        this.languageItem = (LinearLayout) bindings[12];
        this.cacheItem = (LinearLayout) bindings[13];
        this.cacheSizeText = (TextView) bindings[14];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns false for every id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing observable is bound, so no change notification ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only the flag write is locked; requestRebind then schedules executeBindings outside the
     * lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
