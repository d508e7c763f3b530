/*
 * Exposes the collapsing header's container, cover, name and song count, each under more than one
 * field name. The static table places the cover, name and count ids in slots 1 to 3 of the
 * four-slot array from mapBindings, with the root container in slot 0. The alias fields are
 * assigned from those four, so every name for a view points at the same object. Without layout
 * variables, the remaining methods only set and clear a dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The cover, name and song count shown in the collapsing header of activity_playlist.
 */
public class PlaylistHeaderInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_music_count, 3);
    }

    public final ConstraintLayout headerInfo;
    public final ImageView ivCover;
    public final TextView tvName;
    public final TextView tvMusicCount;
    /**
     * Same object as headerInfo; it is assigned in the constructor after headerInfo is read.
     */
    public final ConstraintLayout infoLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView nameText;
    public final TextView countText;
    private long mDirtyFlags = -1L;

    public PlaylistHeaderInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headerInfo = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag; setRootTag below then stores this binding on the root
        // view.
        this.headerInfo.setTag(null);
        this.ivCover = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvMusicCount = (TextView) bindings[3];
        // Other users of this layout read the same views under these names.
        this.infoLayout = this.headerInfo;
        this.coverImage = this.ivCover;
        this.titleText = this.tvName;
        // titleText and nameText both alias tvName, so text set through either name appears in the
        // one name view.
        this.nameText = this.tvName;
        this.countText = this.tvMusicCount;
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
            // Any invalidation marks the binding dirty until the next executeBindings resets the
            // flag to 0.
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
}
