/*
 * Holds ready references to the views of a video row: a cover, a video icon, a name, an author, a
 * view count, an animation image and a menu button, under a LinearLayout root. The constructor
 * maps seven ids into slots 1 to 7, casts each slot to its field, clears the root tag and marks
 * the binding dirty. No variables are declared, so each rebind pass only resets the dirty flags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class VideoItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven ids fill slots 1 to 7 and the root holds slot 0, so the array needs 8 entries.
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.tv_view_count, 5);
        sViewsWithIds.put(R.id.iv_anim, 6);
        sViewsWithIds.put(R.id.ivMenu, 7);
    }

    public final ImageView anim;
    public final TextView author;
    public final ImageView cover;
    public final TextView name;
    /**
     * Every bit is set at start, so a rebind counts as pending from construction.
     */
    private long mDirtyFlags = -1L;
    /**
     * Private root; callers use the binding's root view instead.
     */
    private final LinearLayout root;
    public final ImageButton menu;
    public final ImageView video;
    public final TextView viewCount;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is one above slot 7, the highest mapped slot. A mapped id absent from the tree leaves
        // its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are read by slot number, so this order does not matter; each slot must match its
        // id in the map.
        this.anim = (ImageView) bindings[6];
        this.cover = (ImageView) bindings[1];
        this.menu = (ImageButton) bindings[7];
        this.video = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping has used it.
        this.root.setTag(null);
        this.author = (TextView) bindings[4];
        this.name = (TextView) bindings[3];
        this.viewCount = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id because the layout binds no variables.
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
        // Requests a later pass that calls executeBindings, which sets the flags back to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is still due.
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
