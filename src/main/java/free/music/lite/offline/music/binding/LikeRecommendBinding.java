/*
 * Exposes the recommendation card's close icon, three song cards and "find more" link as public
 * fields, mapped once in the constructor from a 6-slot array. No data is bound, so the rebind
 * cycle started by invalidateAll only clears the dirty mark. This binding is built as an include
 * of LikedMusicEmptyBinding, which drives its invalidation and execution.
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
 * The recommendation card of the empty downloads page: new, hot and pop song cards, close and "find more".
 */
public class LikeRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_img, 1);
        sViewsWithIds.put(R.id.new_song_card, 2);
        sViewsWithIds.put(R.id.hot_song_card, 3);
        sViewsWithIds.put(R.id.pop_song_card, 4);
        sViewsWithIds.put(R.id.find_more, 5);
    }

    /**
     * Slot 0, the root, is public here, so callers can show or hide the whole card.
     */
    public final LinearLayout recommendContainer;
    public final ImageView closeImg;
    public final TextView newSongCard;
    public final TextView hotSongCard;
    public final TextView popSongCard;
    public final TextView findMore;
    private long mDirtyFlags = -1L;

    public LikeRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.recommendContainer = (LinearLayout) bindings[0];
        // Clears the binding tag on the root after mapping, so the view's tag is free.
        this.recommendContainer.setTag(null);
        this.closeImg = (ImageView) bindings[1];
        this.newSongCard = (TextView) bindings[2];
        this.hotSongCard = (TextView) bindings[3];
        this.popSongCard = (TextView) bindings[4];
        this.findMore = (TextView) bindings[5];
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

    /**
     * When this binding is an include, the outer binding calls this from its own invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The outer binding reads this to decide whether it is itself still pending.
     */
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
