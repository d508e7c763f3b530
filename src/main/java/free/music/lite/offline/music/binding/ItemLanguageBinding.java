/*
 * Binds the language row: the constructor finds the name and check-mark views, and the static
 * inflate methods create the row from the item_language layout. Its state is a single dirty-flag
 * word under the instance lock. invalidateAll sets it and requests a rebind, and executeBindings
 * clears it. With no variables, nothing else is written to the views.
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
 * A language row: its name and the check mark.
 */
public class ItemLanguageBinding extends ViewDataBinding {
    /**
     * Null because the row includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 of the three-entry bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_language, 1);
        sViewsWithIds.put(R.id.iv_checked, 2);
    }

    private final LinearLayout rootLayout;
    public final TextView tvLanguage;
    public final ImageView ivChecked;
    private long mDirtyFlags = -1L;

    public ItemLanguageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot whose id is absent from the layout stays null, so the matching field below is
        // null too.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        this.tvLanguage = (TextView) bindings[1];
        this.ivChecked = (ImageView) bindings[2];
        // Stores the binding on the root view for DataBindingUtil.getBinding.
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
            // 1 marks a full rebind; there are no listener slots below it.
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

    public static ItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class by layout id; the cast relies on item_language
        // mapping to this class.
        return (ItemLanguageBinding) DataBindingUtil.inflate(inflater, R.layout.item_language, root, attachToRoot, bindingComponent);
    }
}
