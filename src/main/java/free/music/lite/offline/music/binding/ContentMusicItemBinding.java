/*
 * Holds ready references to the views of the item_content_music layout, so callers reach the
 * image, flag, play/pause button and text without searching the view tree. The constructor fills
 * an array of slots from the tree, pulls each view out by slot, clears the root's layout tag,
 * registers the binding on the root and marks it dirty. The layout declares no variables, so a
 * rebind pass only resets mDirtyFlags. The static inflate methods go through DataBindingUtil,
 * which selects this class for the layout and runs the constructor.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.lite.offline.music.widget.LiteAspectRatioImageView;
import free.music.offline.music.player.downloader.R;

public class ContentMusicItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // taken by the root, so these four ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.content_item_img, 1);
        sViewsWithIds.put(R.id.content_item_flag, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.content_item_tv, 4);
    }

    public final ImageView flag;
    public final LiteAspectRatioImageView image;
    /**
     * Starts with every bit set, so a pending rebind is reported even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final AppCompatImageView playPauseButton;
    public final ConstraintLayout root;
    public final TextView text;

    public ContentMusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 covers slots 0 to 4. If a mapped id is absent from the inflated tree, its
        // slot stays null and so does the field read from it.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        // Drops the layout tag that data binding uses to recognise this layout, after the root has
        // been mapped.
        this.root.setTag(null);
        this.flag = (ImageView) bindings[2];
        this.image = (LiteAspectRatioImageView) bindings[1];
        this.text = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        // Links this binding to the root view, so the binding can later be looked up from the view
        // alone.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a later pass that runs executeBindings and brings mDirtyFlags back to 0.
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

    public static  ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Passes DataBindingUtil's default component; use the overload below to supply another.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    public static ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, DataBindingComponent bindingComponent) {
        // The cast holds only while the binding mapper maps R.layout.item_content_music to this
        // class.
        return (ContentMusicItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_content_music, root, attach, bindingComponent);
    }
}
