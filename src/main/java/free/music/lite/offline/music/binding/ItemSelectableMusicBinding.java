/*
 * Binds a playlist song row: the constructor maps six views by id into fields, and the inflate
 * methods build the row from item_selectable_music. One dirty-flag word under the instance lock
 * records a pending rebind. invalidateAll sets it and requests a pass, hasPendingBindings reads
 * it, and executeBindings clears it. With no variables, callers set all content through the public
 * fields.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * A song row of a playlist: cover, title, artist, YouTube mark, download button and the menu button.
 */
public class ItemSelectableMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the row includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 of the seven-entry array; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_youtube_flag, 3);
        sViewsWithIds.put(R.id.tv_artist, 4);
        sViewsWithIds.put(R.id.iv_download, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
    }

    private final LinearLayout rootLayout;
    public final ImageView cover;
    public final TextView title;
    public final ImageView youtubeFlag;
    public final TextView artist;
    public final ImageView downloadButton;
    public final ImageView moreButton;
    private long mDirtyFlags = -1L;

    public ItemSelectableMusicBinding(DataBindingComponent bindingComponent, View root) {
        // Zero listener slots, since nothing is observed.
        super(bindingComponent, root, 0);
        // A slot whose id is not in the layout stays null, so its field is null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.cover = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.youtubeFlag = (ImageView) bindings[3];
        this.artist = (TextView) bindings[4];
        this.downloadButton = (ImageView) bindings[5];
        this.moreButton = (ImageView) bindings[6];
        // Stores the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the full-rebind bit; no observed fields need other bits.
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

    public static ItemSelectableMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSelectableMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast relies on item_selectable_music mapping to this class.
        return (ItemSelectableMusicBinding) DataBindingUtil.inflate(inflater, R.layout.item_selectable_music, root, attachToRoot, bindingComponent);
    }
}
