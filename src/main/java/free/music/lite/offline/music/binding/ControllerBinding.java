/*
 * Gives a list group header direct access to its arrow, title and two image buttons, found once
 * when item_play_list_controller is inflated. The inflate overloads go through DataBindingUtil,
 * which constructs this class. The constructor fills five slots, clears the root tag and marks the
 * binding dirty, and executeBindings later just clears the mark. setVariable and onFieldChange
 * always return false, so no data or observable field dirties the binding again; only
 * invalidateAll does.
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
 * The group header of the playlist tab: title with count, expand arrow, and the add and sort buttons.
 */
public class ControllerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the root at 0, giving mapBindings a count of 5; the fields do not
        // echo the ids, so add_playlist_btn becomes actionButton and playlist_sort_btn becomes
        // menuButton.
        sViewsWithIds.put(R.id.iv_arrow, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.add_playlist_btn, 3);
        sViewsWithIds.put(R.id.playlist_sort_btn, 4);
    }

    private final LinearLayout rootLayout;
    public final ImageView arrowIcon;
    public final TextView titleText;
    public final ImageView actionButton;
    public final ImageView menuButton;
    private long mDirtyFlags = -1L;

    public ControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowIcon = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.actionButton = (ImageView) bindings[3];
        this.menuButton = (ImageView) bindings[4];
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
        // Read under the same lock as the writes in invalidateAll and executeBindings, so a check
        // from another thread sees the latest flag.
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

    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ControllerBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_controller, root, attachToRoot, bindingComponent);
    }
}
