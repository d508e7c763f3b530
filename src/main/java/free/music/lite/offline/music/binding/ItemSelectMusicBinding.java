/*
 * Binds a selectable row: the constructor maps six views by id into fields, plus one alias field,
 * and the inflate methods build the row from item_select_music. One dirty-flag word under the
 * instance lock tracks pending rebinds. invalidateAll sets it and requests a rebind, and
 * executeBindings clears it. With no variables, callers set the views through the fields.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * A selectable song or playlist row: check box, cover, title, artist, file size and the delete/drag button.
 */
public class ItemSelectMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because no other layouts are included.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 of the seven-entry array; slot 0 is the root.
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_artist, 4);
        sViewsWithIds.put(R.id.tv_file_size, 5);
        sViewsWithIds.put(R.id.iv_delete, 6);
    }

    private final LinearLayout rootLayout;
    public final CheckBox checkBox;
    public final ImageView cover;
    public final TextView title;
    public final TextView artist;
    public final TextView fileSize;
    public final ImageView deleteButton;
    /**
     * Holds the same TextView object as artist, so text set through either name shows in that one
     * view.
     */
    public final TextView subtitle;
    private long mDirtyFlags = -1L;

    public ItemSelectMusicBinding(DataBindingComponent bindingComponent, View root) {
        // No listener slots are reserved.
        super(bindingComponent, root, 0);
        // The seven slots cover only the mapped views; subtitle has no slot of its own.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.cover = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        this.artist = (TextView) bindings[4];
        this.fileSize = (TextView) bindings[5];
        this.deleteButton = (ImageView) bindings[6];
        // Other users of this layout read the same views under these names.
        this.subtitle = this.artist;
        // Stores the binding on the root for DataBindingUtil.getBinding.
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
            // 1 is the full-rebind bit; with no observed fields, no other bits are needed.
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

    public static ItemSelectMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSelectMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast relies on item_select_music mapping to this class.
        return (ItemSelectMusicBinding) DataBindingUtil.inflate(inflater, R.layout.item_select_music, root, attachToRoot, bindingComponent);
    }
}
