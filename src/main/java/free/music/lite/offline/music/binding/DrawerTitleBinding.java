/*
 * Gives typed access to the list-header views by mapping a six-slot array once in the constructor:
 * slot 0 is the LinearLayout root and slots 1 to 5 come from the id table. No variables are
 * declared, so the binding only tracks a dirty flag. invalidateAll sets that flag,
 * hasPendingBindings tests it and executeBindings clears it, each under the object's lock.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The header of a special list (hot, last, daily or customized songs), inflated from a view stub.
 */
public class DrawerTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_drawer_title, 1);
        sViewsWithIds.put(R.id.tv_songs_count, 2);
        sViewsWithIds.put(R.id.tv_list_description, 3);
        sViewsWithIds.put(R.id.drawer_liked_music_btn, 4);
        sViewsWithIds.put(R.id.drawer_liked_music_tv, 5);
    }

    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView songsCount;
    public final TextView listTitleDescription;
    public final ImageView drawerLikedMusicBtn;
    public final TextView drawerLikedMusicTv;
    private long mDirtyFlags = -1L;

    public DrawerTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five mapped ids. An id missing from the inflated view
        // leaves its slot null, so the matching field is null too.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.songsCount = (TextView) bindings[2];
        this.listTitleDescription = (TextView) bindings[3];
        this.drawerLikedMusicBtn = (ImageView) bindings[4];
        this.drawerLikedMusicTv = (TextView) bindings[5];
        // Stores this binding on the root view so it can later be found from that view.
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags, including the initial -1, report pending work; after executeBindings
            // they read 0 until the next invalidateAll.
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
}
