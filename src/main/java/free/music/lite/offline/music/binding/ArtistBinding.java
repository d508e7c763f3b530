/*
 * Gives an artist row direct references to its avatar, name, count, indicator and menu views,
 * found once when the row is inflated. The static inflate overloads inflate item_artist through
 * DataBindingUtil, which builds this class; the three-argument form passes the default component.
 * Construction maps a six-slot array. invalidateAll then flags the row dirty and schedules a
 * rebind, which only clears the flag because the row has no variables.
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
 * An artist row: avatar, name, song count, playing indicator and the menu button.
 */
public class ArtistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 5 after the root at 0, which is why mapBindings is given 6.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_artist_name, 2);
        sViewsWithIds.put(R.id.tv_song_count, 3);
        sViewsWithIds.put(R.id.iv_playing, 4);
        sViewsWithIds.put(R.id.ivMenu, 5);
    }

    private final LinearLayout rootLayout;
    public final ImageView avatar;
    public final TextView artistName;
    public final TextView songCount;
    public final ImageView playingIndicator;
    public final ImageView moreButton;
    /**
     * Begins as -1, with all bits set, and becomes 1 in the constructor's invalidateAll;
     * executeBindings sets it to 0, the only value hasPendingBindings treats as clean.
     */
    private long mDirtyFlags = -1L;

    public ArtistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.artistName = (TextView) bindings[2];
        this.songCount = (TextView) bindings[3];
        this.playingIndicator = (ImageView) bindings[4];
        this.moreButton = (ImageView) bindings[5];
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

    public static ArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set globally through DataBindingUtil, or null
        // if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root at once; with false, root only supplies
        // layout parameters. The cast fails if item_artist maps to another binding class.
        return (ArtistBinding) DataBindingUtil.inflate(inflater, R.layout.item_artist, root, attachToRoot, bindingComponent);
    }
}
