/*
 * Binds the survey card: the constructor finds the background image view and the frame root, and
 * the inflate methods build the card from item_quick_survey. A dirty-flag word under the instance
 * lock is set by invalidateAll and cleared by executeBindings. No values are written to the views.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.player.downloader.R;

/**
 * The quick-survey card of the playlist tab, with its close button.
 */
public class ItemQuickSurveyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null since the card includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only one view is looked up by id; it takes slot 1 of the two-entry array, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.iv_background, 1);
    }

    private final FrameLayout rootLayout;
    public final ImageView background;
    private long mDirtyFlags = -1L;

    public ItemQuickSurveyBinding(DataBindingComponent bindingComponent, View root) {
        // No listener slots are reserved.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.background = (ImageView) bindings[1];
        // Stores the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules the first pass, which only clears the flag.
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
            // 1 is the full-rebind bit; nothing else is tracked.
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

    public static ItemQuickSurveyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQuickSurveyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast relies on item_quick_survey mapping to this class.
        return (ItemQuickSurveyBinding) DataBindingUtil.inflate(inflater, R.layout.item_quick_survey, root, attachToRoot, bindingComponent);
    }
}
