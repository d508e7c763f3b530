/*
 * Holds ready references to the views of a row with a cover image, a title and a menu button. The
 * constructor fills three id slots plus the root slot from the tree, casts each to its field and
 * then marks the binding dirty. With no declared variables, a rebind pass only clears the dirty
 * flags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class CoverMenuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 come from these ids and slot 0 is the root, giving the 4 entries requested
        // below.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_menu, 3);
    }

    public final ImageView cover;
    public final ImageButton menu;
    /**
     * Every bit set at start means hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
    public final ConstraintLayout root;
    public final TextView title;

    public CoverMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An id missing from the tree leaves its slot null, and the matching field is then null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[1];
        this.menu = (ImageButton) bindings[3];
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout has no variables.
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
        // Queues a pass that calls executeBindings, which resets the flags to 0.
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
