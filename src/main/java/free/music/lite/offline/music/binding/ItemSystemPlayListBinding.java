/*
 * Binds a built-in playlist row: the constructor maps six views by id, then points three alias
 * fields at the same objects, and the inflate methods build the row from item_system_play_list. A
 * dirty-flag word under the instance lock is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings. No variables exist, so callers fill the views through the fields.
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
 * A built-in playlist row (local music, downloads, recent): icon, name, count, playing indicator, more and tips.
 */
public class ItemSystemPlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the row includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 of the seven-entry array; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_tips, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.iv_playing, 5);
        sViewsWithIds.put(R.id.iv_more, 6);
    }

    private final LinearLayout rootLayout;
    public final ImageView coverImage;
    public final TextView nameText;
    /**
     * Typed as a plain View, so any widget class that iv_tips has in the layout is accepted
     * without a narrower cast.
     */
    public final View tipsView;
    public final TextView countText;
    public final ImageView playingIndicator;
    public final ImageView moreView;
    /**
     * icon, playListName and songCount hold the same objects as coverImage, nameText and
     * countText, so a change made through either name affects one view.
     */
    public final ImageView icon;
    public final TextView playListName;
    public final TextView songCount;
    private long mDirtyFlags = -1L;

    public ItemSystemPlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The seven slots cover only the mapped views; the alias fields need none.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.tipsView = (View) bindings[3];
        this.countText = (TextView) bindings[4];
        this.playingIndicator = (ImageView) bindings[5];
        this.moreView = (ImageView) bindings[6];
        // Other users of this layout read the same views under these names.
        this.icon = this.coverImage;
        this.playListName = this.nameText;
        this.songCount = this.countText;
        // Stores the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the full-rebind bit; with no listener slots, nothing else is tracked.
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

    public static ItemSystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast relies on item_system_play_list mapping to this class.
        return (ItemSystemPlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_system_play_list, root, attachToRoot, bindingComponent);
    }
}
