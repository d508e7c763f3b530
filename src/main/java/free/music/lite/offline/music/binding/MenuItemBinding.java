/*
 * Holds ready references to the views of a menu row inside a FrameLayout root: an icon, a title, a
 * "new" label and icon, an extra text and a divider line. The constructor maps six ids into slots
 * 1 to 6, casts each slot to its field and marks the binding dirty. The static inflate methods
 * build the row through DataBindingUtil, which runs this constructor. The layout declares no
 * variables, so each rebind pass only clears the dirty flags.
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
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class MenuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six ids fill slots 1 to 6 and the root holds slot 0, so the array needs 7 entries.
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.tvNew, 3);
        sViewsWithIds.put(R.id.ivnew, 4);
        sViewsWithIds.put(R.id.tv_extra, 5);
        sViewsWithIds.put(R.id.line, 6);
    }

    public final View divider;
    public final TextView extra;
    public final ImageView icon;
    /**
     * Set to -1 so that every bit reads as dirty before the first rebind pass.
     */
    private long mDirtyFlags = -1L;
    public final ImageView newIcon;
    public final TextView newLabel;
    /**
     * The root stays private; callers reach it through the binding's root view.
     */
    private final FrameLayout root;
    public final TextView title;

    public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is one above slot 6, the highest slot used by the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.newIcon = (ImageView) bindings[4];
        // The line view is kept as a plain View, so any view type under that id casts without
        // error.
        this.divider = (View) bindings[6];
        this.root = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping has read it.
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.extra = (TextView) bindings[5];
        this.newLabel = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is bound, so no change triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks for a later pass that runs executeBindings, which resets mDirtyFlags to 0.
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

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Uses the default component, so binding adapters come from whatever component is set as
        // the app default.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, DataBindingComponent bindingComponent) {
        // The cast relies on the binding mapper pairing R.layout.item_menu with this class.
        return (MenuItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_menu, root, attach, bindingComponent);
    }
}
