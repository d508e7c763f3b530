/*
 * Collects the views of a LinearLayout-rooted layout, a toolbar, a select-all row with a check
 * box, a RecyclerView, a selected-count text and two action texts, into fields read from one
 * mapBindings pass. No variables, observed fields or includes exist, so the only state is a dirty
 * mask. invalidateAll sets it when construction ends, hasPendingBindings reports it, and
 * executeBindings clears it without updating any view.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class SelectMusicBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight ids fill slots 1 to 8 and the root takes slot 0, matching the count of 9 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        // The view with id select_all_RadioB is read as a CheckBox, so it must be a CheckBox or a
        // subclass of one.
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        sViewsWithIds.put(R.id.add_music_list, 4);
        sViewsWithIds.put(R.id.tv_selected, 5);
        // The action button's parent at slot 6 comes just before the button itself at 7.
        sViewsWithIds.put(R.id.add_playlist_btn_parent, 6);
        sViewsWithIds.put(R.id.add_playlist_btn, 7);
        sViewsWithIds.put(R.id.delete_selected, 8);
    }

    public final android.support.v7.widget.RecyclerView addMusicList;
    public final android.widget.TextView addPlaylistButton;
    public final android.widget.FrameLayout addPlaylistLayout;
    public final android.widget.TextView deleteSelected;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout selectAllLayout;
    public final android.widget.CheckBox selectAllCheckBox;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView selectedCount;
    private long dirtyFlags = -1;
    public SelectMusicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // No include array is needed because sIncludes is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addMusicList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.addPlaylistButton = (android.widget.TextView) bindings[7];
        this.addPlaylistLayout = (android.widget.FrameLayout) bindings[6];
        this.deleteSelected = (android.widget.TextView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag used by mapBindings to locate the root.
        this.rootLayout.setTag(null);
        this.selectAllLayout = (android.widget.RelativeLayout) bindings[2];
        // A cast that does not match the layout's view class throws ClassCastException when the
        // binding is built.
        this.selectAllCheckBox = (android.widget.CheckBox) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.selectedCount = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Placed after every field is assigned so the first rebind sees complete state.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // All variable ids are refused since none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no observed-field slots reserved, bit 0 serves as the whole-layout flag.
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
        // Reached only when the mask is zero; there are no children to consult.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the same lock as invalidateAll keeps the two from interleaving.
            this.dirtyFlags = 0;
        }
    }
}
