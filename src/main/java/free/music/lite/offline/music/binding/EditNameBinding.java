/*
 * Exposes the views of a LinearLayout-rooted layout, a toolbar, two RelativeLayout rows with
 * titles, a name text with a clear icon and an image, as fields read from one mapBindings pass. No
 * variables, observed fields or includes are declared, so the only state is a dirty mask.
 * invalidateAll sets it at the end of construction, hasPendingBindings reports whether it is
 * non-zero, and executeBindings resets it to zero without updating any view.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class EditNameBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight ids fill slots 1 to 8 and the root takes slot 0, giving the count of 9 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edit_name, 2);
        sViewsWithIds.put(R.id.tv_name_title, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_clear, 5);
        sViewsWithIds.put(R.id.edit_pic, 6);
        sViewsWithIds.put(R.id.tv_cover_title, 7);
        sViewsWithIds.put(R.id.iv_pic, 8);
    }

    public final android.widget.RelativeLayout editNameLayout;
    public final android.widget.RelativeLayout editPicLayout;
    public final android.widget.ImageView clearButton;
    public final android.widget.ImageView picImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView coverTitle;
    public final android.widget.TextView nameText;
    public final android.widget.TextView nameTitle;
    private long dirtyFlags = -1;
    public EditNameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slots are read out of id order: slot 2 is the edit_name row and slot 6 the edit_pic row.
        // Each cast must match the layout's view class, or construction fails with
        // ClassCastException.
        this.editNameLayout = (android.widget.RelativeLayout) bindings[2];
        this.editPicLayout = (android.widget.RelativeLayout) bindings[6];
        this.clearButton = (android.widget.ImageView) bindings[5];
        this.picImage = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.coverTitle = (android.widget.TextView) bindings[7];
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind sees a fully built binding.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the whole-layout flag, because the constructor reserves no observed-field
            // slots.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock pairs with the locked write in invalidateAll, so the two
            // never interleave.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
