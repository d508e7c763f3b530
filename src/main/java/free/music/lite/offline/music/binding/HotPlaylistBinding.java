/*
 * Holds typed references to the header's cover, stub number, hot count and songs count views,
 * found once in the constructor. A dirty-flag word under the instance lock tracks whether a rebind
 * is pending. With no variables, a rebind only clears that flag.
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
 * The header of an ordinary playlist: cover with the day of month, title and song count, inflated from a view stub.
 */
public class HotPlaylistBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the five-entry bindings array; slot 0 is the tagged
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_stub_num, 2);
        sViewsWithIds.put(R.id.tv_hot_count, 3);
        sViewsWithIds.put(R.id.tv_songs_count, 4);
    }

    public final LinearLayout rootLayout;
    public final ImageView coverImg;
    public final TextView stubNum;
    public final TextView hotCount;
    public final TextView songsCount;
    private long mDirtyFlags = -1L;

    public HotPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        // Zero listener slots, since nothing is observed.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above; a view missing from the inflated layout
        // leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.coverImg = (ImageView) bindings[1];
        this.stubNum = (TextView) bindings[2];
        this.hotCount = (TextView) bindings[3];
        this.songsCount = (TextView) bindings[4];
        // Stores this binding on the root, so DataBindingUtil.getBinding can find it later.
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
            // 1 is 1 << 0, the first bit, since no listener slots come before it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                // True from construction until the first executeBindings, because the initial
                // value -1 and the full-rebind bit are both nonzero.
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
