/*
 * Holds a layout with a toolbar, a row holding a check box, a list and two text views, all under a
 * root LinearLayout. Views are mapped once into a 7-slot array. There are no variables or observed
 * fields, so rebinds only reset the dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class MultiSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView addMusicList;
    public final TextView deleteSelected;
    private final LinearLayout rootLayout;
    public final RelativeLayout selectAll;
    public final CheckBox selectAllRadioB;
    public final Toolbar toolbar;
    public final TextView tvSelected;
    private long mDirtyFlags = -1L;

    public MultiSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root at 0 plus ids 1 to 6 from the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addMusicList = (RecyclerView) bindings[4];
        this.deleteSelected = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        // The row and its check box take separate slots: R.id.select_all gives slot 2 and
        // R.id.select_all_RadioB gives slot 3.
        this.selectAll = (RelativeLayout) bindings[2];
        this.selectAllRadioB = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.tvSelected = (TextView) bindings[5];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets flag 1 under the lock, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the whole rebind, and hasPendingBindings is false afterward.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        sViewsWithIds.put(R.id.add_music_list, 4);
        sViewsWithIds.put(R.id.tv_selected, 5);
        sViewsWithIds.put(R.id.delete_selected, 6);
    }
}
