/*
 * Exposes the views of the overlay laid over the full-screen player as public final fields, mapped
 * in one pass when the binding is built. The constructor fills an 18-slot array from the view
 * tree, casts each slot to its widget type, tags the root with this binding and marks it dirty. No
 * variables or observable fields are bound, so setVariable and onFieldChange reject everything and
 * executeBindings only resets the dirty mark. Callers attach their own listeners and state to the
 * fields.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the controls laid over the full-screen player: a touch layer, the header with back and
 * menu, the title, the lock button and the control bar with seek bar and buttons.
 */
public class LayoutFullscreenControllerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot, from 1 to 17; slot 0 is the root. The slot numbers must match
        // the indices read in the constructor, or the casts below receive the wrong view.
        sViewsWithIds.put(R.id.touch_layer, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_menu, 4);
        sViewsWithIds.put(R.id.info_layout, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_favorites, 7);
        sViewsWithIds.put(R.id.iv_lock, 8);
        sViewsWithIds.put(R.id.control_layout, 9);
        sViewsWithIds.put(R.id.tv_current_time, 10);
        sViewsWithIds.put(R.id.sb_progress, 11);
        sViewsWithIds.put(R.id.tv_duration, 12);
        sViewsWithIds.put(R.id.iv_prev, 13);
        sViewsWithIds.put(R.id.iv_play, 14);
        sViewsWithIds.put(R.id.loading_view, 15);
        sViewsWithIds.put(R.id.iv_next, 16);
        sViewsWithIds.put(R.id.mini_progress_bar, 17);
    }

    private final FrameLayout mboundView0;
    public final View touchLayer;
    public final LinearLayout headerLayout;
    public final ImageView ivBack;
    public final ImageView ivMenu;
    public final LinearLayout infoLayout;
    public final TextView tvTitle;
    public final ImageView ivFavorites;
    public final ImageView ivLock;
    public final LinearLayout controlLayout;
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvDuration;
    public final ImageView ivPrev;
    public final ImageView ivPlay;
    public final ProgressBar loadingView;
    public final ImageView ivNext;
    public final ProgressBar miniProgressBar;
    private long mDirtyFlags = -1L;

    public LayoutFullscreenControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 18 is the root plus the 17 ids above. A smaller value would leave later slots
        // out of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Typed as a plain View, so any widget kind can serve as the touch layer.
        this.touchLayer = (View) bindings[1];
        this.headerLayout = (LinearLayout) bindings[2];
        this.ivBack = (ImageView) bindings[3];
        this.ivMenu = (ImageView) bindings[4];
        this.infoLayout = (LinearLayout) bindings[5];
        this.tvTitle = (TextView) bindings[6];
        this.ivFavorites = (ImageView) bindings[7];
        this.ivLock = (ImageView) bindings[8];
        this.controlLayout = (LinearLayout) bindings[9];
        this.tvCurrentTime = (TextView) bindings[10];
        // The field is named seekBar, but the id it comes from is sb_progress.
        this.seekBar = (SeekBar) bindings[11];
        this.tvDuration = (TextView) bindings[12];
        this.ivPrev = (ImageView) bindings[13];
        this.ivPlay = (ImageView) bindings[14];
        // loadingView and miniProgressBar are both ProgressBars held in separate slots, 15 and 17,
        // so swapping their indices would compile but wire the wrong bar.
        this.loadingView = (ProgressBar) bindings[15];
        this.ivNext = (ImageView) bindings[16];
        this.miniProgressBar = (ProgressBar) bindings[17];
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns this
        // instance.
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

    /**
     * Sets the mark to 1 under the lock and asks the library to schedule a rebind. With no
     * variables, that rebind only clears the mark.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while the mark is nonzero: from construction until the first
     * executeBindings, and again after each invalidateAll.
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

    /**
     * Needs no view updates, because nothing in the layout is bound to data.
     */
    @Override
    protected void executeBindings() {
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
