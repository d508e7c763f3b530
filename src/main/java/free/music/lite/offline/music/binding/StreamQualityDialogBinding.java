/*
 * Wraps the stream-quality sheet's layout and exposes its list and action view as public fields
 * for the sheet code to fill and wire; nothing is data-bound. Construction maps both views in one
 * pass, tags the root with this binding and leaves a rebind pending. executeBindings settles it by
 * clearing the flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The stream-quality bottom sheet: the quality list and its button.
 */
public class StreamQualityDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quality_list, 1);
        // Maps action to slot 2, which the constructor casts to TextView and stores as
        // actionButton; the mapBindings count 3 covers slots 0 to 2.
        sViewsWithIds.put(R.id.action, 2);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView qualityList;
    public final TextView actionButton;
    private long mDirtyFlags = -1L;

    public StreamQualityDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag that located the root in slot 0.
        this.rootLayout.setTag(null);
        this.qualityList = (RecyclerView) bindings[1];
        this.actionButton = (TextView) bindings[2];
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
     * requestRebind is called after leaving the lock so the lock is not held while a rebind is
     * scheduled.
     */
    @Override
    public void invalidateAll() {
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
