/*
 * Binds the lock-screen player page, with the player controls as an included child binding and six
 * plain views. The include table puts layout_player_controls at slot 1. The id table puts the
 * player container, cover, lock container, app name, low-power view and the open_youtube icon at
 * slots 2 to 7, so mapBindings returns eight slots. invalidateAll, hasPendingBindings and
 * executeBindings each pass through to the controls binding after handling their own flag. The
 * inflate factory creates the page without a parent, so the caller adds the root view wherever it
 * is shown.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the player page of the lock screen: the video container and cover, the clock and ad
 * area (lockContainer), the app name, and the player controls (an include).
 */
public class ScreenLockSlideBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 marks the root as the include's parent; the arrays pair the include tag with
        // slot 1 and its layout resource.
        sIncludes.setIncludes(0, new String[]{"layout_player_controls"}, new int[]{1}, new int[]{R.layout.layout_player_controls});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_container, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.lock_container, 4);
        sViewsWithIds.put(R.id.tv_app_name, 5);
        sViewsWithIds.put(R.id.low_power_view, 6);
        // Slot 7 is the highest, so 8 entries are requested from mapBindings.
        sViewsWithIds.put(R.id.open_youtube, 7);
    }

    private final FrameLayout mboundView0;
    public final PlayerControlsBinding playControls;
    public final FrameLayout playerContainer;
    public final ImageView ivCover;
    public final ConstraintLayout lockContainer;
    public final TextView tvAppName;
    public final View lowPowerView;
    public final ImageView openYoutube;
    private long mDirtyFlags = -1L;

    public ScreenLockSlideBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the local-field count given to the superclass; onFieldChange returns false for it.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playControls = (PlayerControlsBinding) bindings[1];
        // Ties the controls binding to this one so it is handled along with the parent.
        setContainedBinding(this.playControls);
        this.playerContainer = (FrameLayout) bindings[2];
        this.ivCover = (ImageView) bindings[3];
        this.lockContainer = (ConstraintLayout) bindings[4];
        this.tvAppName = (TextView) bindings[5];
        this.lowPowerView = (View) bindings[6];
        this.openYoutube = (ImageView) bindings[7];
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
            // Any non-zero value reads as pending; the value 2 is only ever compared with 0 here.
            mDirtyFlags = 2L;
        }
        playControls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A clean page still reports pending while the controls binding has work queued.
        if (playControls.hasPendingBindings()) {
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
        // Runs the controls' pending bindings after this binding's flag is cleared.
        executeBindingsOn(playControls);
    }

    public static ScreenLockSlideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing a null root with attachToRoot false returns a detached view without parent
        // layout params; the given component is handed to the binding.
        return DataBindingUtil.inflate(inflater, R.layout.screen_lock_slide, null, false, bindingComponent);
    }
}
