/*
 * Holds ready references to the title and remove icon of one search record row under a
 * LinearLayout root. The static inflate methods build the row through DataBindingUtil, which runs
 * the constructor. The constructor maps the two ids into slots 1 and 2, casts each to its field,
 * clears the root tag and marks the binding dirty. The layout declares no variables, so a rebind
 * pass only resets mDirtyFlags.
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

public class SearchRecordHolderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title is slot 1 and the remove icon slot 2, with the root in slot 0, so the array
        // has 3 entries.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_remove, 2);
    }

    /**
     * Starts at -1, so all bits count as dirty before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final ImageView remove;
    /**
     * Private root; other code reaches it through the binding's root view.
     */
    private final LinearLayout root;
    public final TextView title;

    public SearchRecordHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers slots 0 to 2; a missing view leaves a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.remove = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag once mapping has used it.
        this.root.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since no variables exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that calls executeBindings, which sets the flags to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables; only the dirty flags are cleared.
        synchronized (this) {
            long dataDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static SearchRecordHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Passes the default component from DataBindingUtil; the overload below accepts another.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }
    
    public static SearchRecordHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, DataBindingComponent bindingComponent) {
        // The cast holds only if the binding mapper maps R.layout.holder_search_record to this
        // class.
        return (SearchRecordHolderBinding)DataBindingUtil.inflate(inflater, R.layout.holder_search_record, root, attach, bindingComponent);
    }
}
