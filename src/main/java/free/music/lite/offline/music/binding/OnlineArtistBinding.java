/*
 * Exposes the online artist page's views as public fields: the app bar, the blurred background
 * image, the header with cover and artist name, and the toolbar. They are mapped once from a
 * 7-slot array under a CoordinatorLayout root. No data is bound, so the rebind cycle only clears
 * the dirty mark, and callers load images and text into the fields themselves.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The online artist page: a collapsing header with blurred background, cover and name over a child fragment.
 */
public class OnlineArtistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 line up with the constructor's indices. Slot 0 is the CoordinatorLayout
        // root.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.iv_cover_background, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.tv_artist_name, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    /**
     * Private, so callers reach the root through getRoot on the base class.
     */
    private final CoordinatorLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final ImageView coverBackground;
    public final LinearLayout headerLayout;
    public final ImageView coverImage;
    public final TextView artistName;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public OnlineArtistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[1];
        // Field names differ from their ids: coverBackground comes from iv_cover_background,
        // coverImage from iv_cover, artistName from tv_artist_name.
        this.coverBackground = (ImageView) bindings[2];
        this.headerLayout = (LinearLayout) bindings[3];
        this.coverImage = (ImageView) bindings[4];
        this.artistName = (TextView) bindings[5];
        this.toolbar = (Toolbar) bindings[6];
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
     * Marks the binding dirty and schedules a rebind, which here only resets the mark.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Pending from construction and after each invalidateAll, until executeBindings clears the
     * mark.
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
