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
 * Binding for the player control bar: time labels, a seek bar, mode, previous and next buttons, a
 * play container, a progress bar, play and playing icons, and a title.
 */
public class PlayerControlsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eleven ids fill slots 1 to 11, and with the root in slot 0 the array has 12 entries. Each
        // field gets its view by slot number, not by the order of the fields.
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.tv_total_time, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.play_btn, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.iv_next, 9);
        sViewsWithIds.put(R.id.iv_playing, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
    }

    public final TextView tvCurrentTime;
    public final ImageView ivMode;
    private long mDirtyFlags = -1L;
    public final ImageView ivNext;
    /**
     * This is the FrameLayout with id play_btn. ivPlay is the iv_play image, not this
     * container.
     */
    public final FrameLayout playContainer;
    public final ImageView ivPlay;
    private final LinearLayout root;
    public final ImageView ivPlayList;
    public final ImageView ivPrev;
    public final ProgressBar loadingView;
    public final SeekBar seekBar;
    public final TextView tvDuration;
    public final TextView tvTitle;
    
    public PlayerControlsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 must stay one above the highest slot in the map, or the lookups below index past the
        // end of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivMode = (ImageView) bindings[4];
        this.ivNext = (ImageView) bindings[9];
        this.ivPlay = (ImageView) bindings[8];
        this.ivPlayList = (ImageView) bindings[10];
        this.ivPrev = (ImageView) bindings[5];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.playContainer = (FrameLayout) bindings[6];
        this.loadingView = (ProgressBar) bindings[7];
        this.seekBar = (SeekBar) bindings[2];
        this.tvCurrentTime = (TextView) bindings[1];
        this.tvDuration = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[11];
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables; only the dirty flags are cleared.
        synchronized (this) {
            long dataDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
