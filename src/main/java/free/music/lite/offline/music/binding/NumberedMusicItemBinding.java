/*
 * Holds ready references to the views of a numbered track row: a number, a name, an artist, a
 * download button and a menu button, under a ConstraintLayout root. The constructor maps five ids
 * into slots 1 to 5, casts each to its field, clears the root tag and marks the binding dirty.
 * With no declared variables, each rebind pass only resets the dirty flags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class NumberedMusicItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number label is slot 1 and the two buttons are slots 4 and 5; the root is slot 0.
        sViewsWithIds.put(R.id.number_text, 1);
        sViewsWithIds.put(R.id.music_name_tv, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
        sViewsWithIds.put(R.id.down_item_btn, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }
    public final ImageButton downButton;
    public final ImageButton menuButton;
    public final TextView name;
    public final TextView number;
    public final TextView artist;
    /**
     * Holds -1 at start, so hasPendingBindings is true before any pass.
     */
    private long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    public NumberedMusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 entries cover slots 0 to 5. A mapped view missing from the tree leaves a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are read by slot number, so this order does not matter; the slots must still
        // match the id map.
        this.downButton = (ImageButton) bindings[4];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.name = (TextView) bindings[2];
        this.number = (TextView) bindings[1];
        this.artist = (TextView) bindings[3];
        this.menuButton = (ImageButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares none.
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
        // Asks for a later pass that runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still due; executeBindings is the only method that writes 0.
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
