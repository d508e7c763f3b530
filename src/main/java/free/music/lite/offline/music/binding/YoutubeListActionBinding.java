/*
 * Wraps the action row layout and exposes the row itself and its four controls as public fields
 * for the list screen to wire; nothing is data-bound. The constructor maps the views by id, clears
 * the root's mapping tag, stores the binding on the root and marks it dirty. executeBindings only
 * resets that flag.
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
 * The action row of the YouTube list: shuffle, play all, download all and favourite.
 */
public class YoutubeListActionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shuffle_text, 1);
        sViewsWithIds.put(R.id.floating_bar, 2);
        sViewsWithIds.put(R.id.floating_download, 3);
        // add_favorite takes slot 4; with the root in slot 0 this gives the count 5 at
        // mapBindings.
        sViewsWithIds.put(R.id.add_favorite, 4);
    }

    /**
     * Slot 0, the row root, is public here, so callers can change the whole row, such as its
     * visibility, directly.
     */
    public final LinearLayout headerPanel;
    public final TextView shuffleText;
    public final TextView floatingBar;
    public final ImageView floatingDownload;
    public final ImageView addFavorite;
    private long mDirtyFlags = -1L;

    public YoutubeListActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headerPanel = (LinearLayout) bindings[0];
        this.headerPanel.setTag(null);
        this.shuffleText = (TextView) bindings[1];
        // floating_bar is cast to TextView; a different view type in the layout would throw
        // ClassCastException here.
        this.floatingBar = (TextView) bindings[2];
        this.floatingDownload = (ImageView) bindings[3];
        this.addFavorite = (ImageView) bindings[4];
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

    /**
     * Reports pending work while any bit of the flag is set.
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
