/*
 * Gives typed access to the seven views of a user playlist row: cover, favourite mark, name,
 * count, playing indicator and menu button. The constructor reads all slots from one mapBindings
 * pass and casts each to its final field. It then attaches the binding to the root and calls
 * invalidateAll. The binding applies no data: callers set texts, images and visibility through the
 * public fields. Only the dirty flag changes across invalidateAll, hasPendingBindings and
 * executeBindings.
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
 * A user playlist row: cover, name, count, favourite mark, playing indicator and the menu button.
 */
public class PlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        // The favourite mark takes slot 2, so the name, count, playing indicator and menu button
        // sit one slot later (3 to 6) than in the online playlist card.
        sViewsWithIds.put(R.id.iv_favorite_flag, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.iv_playing, 5);
        sViewsWithIds.put(R.id.iv_play_list_menu, 6);
    }

    private final LinearLayout rootLayout;
    public final ImageView coverImage;
    public final ImageView favoriteIcon;
    public final TextView nameText;
    public final TextView countText;
    public final ImageView playingIndicator;
    public final ImageView modeButton;
    private long mDirtyFlags = -1L;

    public PlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six registered ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.favoriteIcon = (ImageView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.countText = (TextView) bindings[4];
        this.playingIndicator = (ImageView) bindings[5];
        this.modeButton = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because no variables are declared.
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
        // Sets the flag to 1 and requests a rebind. hasPendingBindings stays true until
        // executeBindings clears it.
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

    public static PlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (PlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_row, root, attachToRoot, bindingComponent);
    }
}
