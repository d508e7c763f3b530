/*
 * Binds a row with a text label and a check box, both found by id in the constructor; inflate
 * builds the row from item_online_play_list. A dirty-flag word guarded by the instance lock is set
 * by invalidateAll and cleared by executeBindings. hasPendingBindings reports whether that word is
 * nonzero.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for a row of the YouTube import dialog: the play list name and its check box.
 */
public class ItemOnlinePlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null since the row includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 of the three-entry array built by mapBindings; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.check_box, 2);
    }

    private final LinearLayout mboundView0;
    public final TextView playListName;
    public final CheckBox checkBox;
    private long mDirtyFlags = -1L;

    public ItemOnlinePlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.playListName = (TextView) bindings[1];
        this.checkBox = (CheckBox) bindings[2];
        // Puts this binding on the root view, so DataBindingUtil.getBinding can find it.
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
            // One bit marks a full rebind; there are no listener slots.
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
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static ItemOnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic return type of DataBindingUtil.inflate is inferred from this method's return
        // type, so no cast is written; the default component is used.
        return DataBindingUtil.inflate(inflater, R.layout.item_online_play_list, root, attachToRoot);
    }
}
