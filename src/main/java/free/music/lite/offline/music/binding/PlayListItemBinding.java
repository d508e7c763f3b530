/*
 * Holds direct references to the three views of the item_play_list_cover layout, so callers can
 * fill a playlist cell without looking the views up. The static id table sends each view id to a
 * slot in the array that mapBindings returns, and the constructor casts each slot into its field.
 * The layout has no variables, so the dirty-flag methods only track whether a rebind is queued.
 * Instances come from the two inflate factories, which go through DataBindingUtil.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * A playlist cover cell: cover, name and song count.
 */
public class PlayListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and the three ids take slots 1 to 3, so the array passed to
        // mapBindings must have at least 4 entries.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }

    private final LinearLayout rootLayout;
    public final ImageView ivCover;
    public final TextView tvName;
    public final TextView tvCount;
    /**
     * Starts at -1 so every bit reads dirty; invalidateAll in the constructor then sets it to 1,
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public PlayListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag the layout leaves on its root view; setRootTag below then stores
        // this binding on that view.
        this.rootLayout.setTag(null);
        this.ivCover = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvCount = (TextView) bindings[3];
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
            // Guarded by the lock on this because Java does not guarantee atomic writes of a long,
            // and invalidateAll and executeBindings may run on different threads.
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

    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument factory with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With attachToRoot true the cell is added to root; with false, root only supplies the
        // layout params and the caller attaches the view.
        return (PlayListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_cover, root, attachToRoot, bindingComponent);
    }
}
