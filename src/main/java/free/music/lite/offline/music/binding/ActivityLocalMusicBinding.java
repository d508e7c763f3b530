/*
 * Looks up the toolbar, tab strip and pager of the local music page once, when the binding is
 * built, and exposes them as fields. mapBindings fills a four-slot array from the id table, with
 * slot 0 being the root. invalidateAll then sets the dirty flag and schedules a rebind, and
 * executeBindings clears it, since nothing is bound. setVariable and onFieldChange refuse every
 * input, so after construction the flag is changed only by invalidateAll and executeBindings.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import free.music.offline.music.player.downloader.R;

/**
 * The local music page: toolbar, the songs/artists tab strip and its pager.
 */
public class ActivityLocalMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final PagerSlidingTabStrip tabLayout;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1L;

    public ActivityLocalMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 4 covers the root at slot 0 through view_pager at slot 3; a smaller count
        // would leave no room for the highest mapped slot.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tabLayout = (PagerSlidingTabStrip) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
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
}
