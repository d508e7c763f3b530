/*
 * Holds the search results' tab strip and view pager, found once when mapBindings fills a
 * three-slot array from the root. Nothing is bound by expression, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the one dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import free.music.offline.music.player.downloader.R;

/**
 * The search results: tab strip and pager.
 */
public class FragmentLiteSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_strip, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    private final LinearLayout rootLayout;
    /**
     * A PagerSlidingTabStrip from com.astuetz, cast straight from its slot; the layout must use
     * that class at tab_strip.
     */
    public final PagerSlidingTabStrip tabStrip;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1L;

    public FragmentLiteSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, tab_strip and view_pager.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabStrip = (PagerSlidingTabStrip) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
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
        // Schedules executeBindings, which here only clears the flag set just above.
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
