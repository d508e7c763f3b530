/*
 * Data binding for the crop layout, which has no variables. The constructor walks the inflated
 * tree once, maps the six id-tagged views to slots 1 to 6 with the root at slot 0, and keeps them
 * as fields. Because nothing is bound, setVariable and onFieldChange reject everything, and the
 * dirty flag only records whether a rebind was requested.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.lite.offline.music.ui.simplecropview.CropImageView;
import free.music.offline.music.player.downloader.R;

/**
 * The wallpaper crop page: crop view, progress, turn buttons and "set".
 */
public class ActivityCropImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must equal the index the constructor casts from; a view whose
        // layout type differs from the cast fails with ClassCastException at construction.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.crop_image_view, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.turn_left, 4);
        sViewsWithIds.put(R.id.set_wallpaper, 5);
        sViewsWithIds.put(R.id.turn_right, 6);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final CropImageView cropImageView;
    public final ProgressBar progressView;
    public final ImageView turnLeft;
    public final TextView setWallpaper;
    public final ImageView turnRight;
    /**
     * Starts at -1, all bits set, so a pass counts as pending before the first one runs;
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityCropImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that inflation put on the root; setRootTag then tags the root with
        // this binding.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.cropImageView = (CropImageView) bindings[2];
        this.progressView = (ProgressBar) bindings[3];
        this.turnLeft = (ImageView) bindings[4];
        this.setWallpaper = (TextView) bindings[5];
        this.turnRight = (ImageView) bindings[6];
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
        // Locked because invalidation can come from any thread while the pass runs on the UI
        // thread.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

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
