/*
 * Holds typed references to the views of the music-taste picker, found once at construction and
 * never rebound. The constructor has mapBindings fill a ten-slot array (slot 0 the root, slots 1
 * to 9 from the id table), casts each slot into a field, tags the root with this binding and marks
 * it dirty. The layout declares no variables, so setVariable and onFieldChange refuse everything
 * and a rebind only clears mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings
 * share that flag under the object's lock.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The music-taste picker: a header, a horizontal grid of styles and the confirm button with its progress.
 */
public class CustomizedMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; the slot numbers must
        // match the indices the constructor reads back, and 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_header_title, 2);
        sViewsWithIds.put(R.id.header_bar, 3);
        sViewsWithIds.put(R.id.header_layout, 4);
        sViewsWithIds.put(R.id.skip_btn, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.customized_btn, 7);
        sViewsWithIds.put(R.id.tv_customized, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }

    private final ConstraintLayout rootLayout;
    public final ImageView backButton;
    public final TextView headerTitle;
    public final View headerBar;
    public final LinearLayout headerLayout;
    public final TextView skipButton;
    public final RecyclerView recyclerView;
    public final FrameLayout customizedButton;
    public final TextView buttonLabel;
    public final ProgressBar progressBar;
    /**
     * Starts as -1, with every bit set, and the constructor's invalidateAll resets it to 1; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public CustomizedMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the array size: the root plus the nine mapped ids. Each cast below must match the
        // view class in the layout, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the binding layout leaves on the root, so the tag is free once the views
        // are mapped.
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.headerTitle = (TextView) bindings[2];
        this.headerBar = (View) bindings[3];
        this.headerLayout = (LinearLayout) bindings[4];
        this.skipButton = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.customizedButton = (FrameLayout) bindings[7];
        this.buttonLabel = (TextView) bindings[8];
        this.progressBar = (ProgressBar) bindings[9];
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
            // The single flag bit is 1 shifted left by the zero local fields passed to super.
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
