/*
 * Wraps the lock screen's root and its single pager, found once when the binding is built. The
 * constructor fills a two-slot array from the one-entry id table, clears the root's tag, ties the
 * binding to the root and marks it dirty. executeBindings only resets that mark, as no data is
 * bound.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import free.music.lite.offline.music.ui.locker.view.ScreenLockViewPager;
import free.music.offline.music.player.downloader.R;

/**
 * Binding for the lock screen: a pager holding the unlock slide and the player page.
 */
public class ActivityScreenLockBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view_pager gets slot 1 and the root slot 0, hence the count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.view_pager, 1);
    }

    private final RelativeLayout mboundView0;
    public final ScreenLockViewPager viewPager;
    private long mDirtyFlags = -1L;

    public ActivityScreenLockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The layout's view_pager must be a ScreenLockViewPager; any other class makes this cast
        // throw ClassCastException while the binding is built.
        this.viewPager = (ScreenLockViewPager) bindings[1];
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
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
