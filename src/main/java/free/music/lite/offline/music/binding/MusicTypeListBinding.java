/*
 * Holds ready references to the views of a music category block: a refresh area with an image and
 * a progress bar, a type label, and a RecyclerView of items, under a RelativeLayout root. The
 * constructor maps five ids into slots, casts them to fields, clears the root's tag and marks the
 * binding dirty. No variables are declared, so a rebind pass only clears mDirtyFlags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class MusicTypeListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids take slots 1 to 5 and the root takes slot 0, so 6 entries are requested below.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.refresh_img, 2);
        sViewsWithIds.put(R.id.refresh_progress, 3);
        sViewsWithIds.put(R.id.music_type_tv, 4);
        sViewsWithIds.put(R.id.music_item_recyclerView, 5);
    }

    public final RecyclerView list;
    /**
     * Starts at -1 so that all bits count as dirty before the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Private root; other code uses the binding's root view instead.
     */
    private final RelativeLayout root;
    public final ImageView refreshImage;
    public final FrameLayout refreshLayout;
    public final ProgressBar refreshProgress;

    public final TextView type;

    public MusicTypeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 6 must stay one above slot 5. A mapped id absent from the tree leaves its
        // field null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        // Removes the root's layout tag once mapping is done.
        this.root.setTag(null);
        this.list = (RecyclerView) bindings[5];
        this.type = (TextView) bindings[4];
        this.refreshImage = (ImageView) bindings[2];
        this.refreshLayout = (FrameLayout) bindings[1];
        this.refreshProgress = (ProgressBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses any variable id, since none exist in this layout.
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
        // Queues a pass that calls executeBindings, which sets the flags back to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pending pass until executeBindings has run.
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
