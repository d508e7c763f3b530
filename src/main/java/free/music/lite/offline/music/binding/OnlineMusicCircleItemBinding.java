/*
 * Holds ready references to the cover image and name text of a circular music item under a
 * ConstraintLayout root. Unlike the other inflate methods, these inflate the layout with a plain
 * LayoutInflater and no parent, then hand the view to bind. bind checks the root's layout tag
 * before it runs the constructor, which maps the two ids, clears that tag and marks the binding
 * dirty.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class OnlineMusicCircleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two ids fill slots 1 and 2, and slot 0 is the root, so 3 entries are requested below.
        sViewsWithIds.put(R.id.music_img, 1);
        sViewsWithIds.put(R.id.music_name_tv, 2);
    }

    public final ImageView cover;
    public final TextView name;
    /**
     * Every bit is set at start, so a rebind counts as pending from construction.
     */
    private long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    public OnlineMusicCircleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers slots 0 to 2; an id missing from the tree leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[1];
        this.root = (ConstraintLayout) bindings[0];
        // The tag that bind just checked is cleared here, so calling bind again on the same root
        // throws.
        this.root.setTag(null);
        this.name = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since the layout has no variables.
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
        // Queues a pass that runs executeBindings, which resets the flags to 0.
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

    public static OnlineMusicCircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static OnlineMusicCircleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given and attach is false, so LayoutInflater does not create layout params
        // for the root from its layout attributes. The caller must attach the view.
        return bind(inflater.inflate(R.layout.item_online_music_circle_item, null, false), bindingComponent);
    }
    
    public static OnlineMusicCircleItemBinding bind(View root, DataBindingComponent bindingComponent) {
        // Binds only a view whose tag is the layout tag this layout's root carries after
        // inflation. A view with no tag fails this test, because equals on null returns false.
        if ("layout/item_online_music_circle_item_0".equals(root.getTag())) {
            return new OnlineMusicCircleItemBinding(bindingComponent, root);
        }
        // Any other tag, including null, ends in a RuntimeException whose message shows the tag
        // found.
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
    }
}
