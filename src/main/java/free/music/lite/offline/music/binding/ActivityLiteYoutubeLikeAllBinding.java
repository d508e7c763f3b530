/*
 * Holds direct references to the five id'd views of the song-selection page, looked up once when
 * the binding is built, so callers read fields instead of searching the view tree. The constructor
 * maps the view tree into a six-slot array. It then calls invalidateAll, which marks the binding
 * dirty and schedules a rebind. executeBindings later clears that mark, since the layout has no
 * variables or observed fields, and hasPendingBindings only reports whether the mark is nonzero.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The page that picks songs of a playlist to download: select-all row, list and the OK button.
 */
public class ActivityLiteYoutubeLikeAllBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array mapBindings returns, and slot 0 is the root; the
        // highest slot here, 5 for ok_btn, sets the array size of 6 passed in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.ok_btn, 5);
    }

    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final RelativeLayout selectAllLayout;
    public final CheckBox selectAllCheckBox;
    public final RecyclerView recyclerView;
    public final TextView okBtn;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 1, and the flag
     * is only ever compared with zero.
     */
    private long mDirtyFlags = -1L;

    public ActivityLiteYoutubeLikeAllBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings found the root by; setRootTag below then ties
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.selectAllLayout = (RelativeLayout) bindings[2];
        this.selectAllCheckBox = (CheckBox) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.okBtn = (TextView) bindings[5];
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
            // Written under the lock because invalidateAll may be called on any thread while
            // executeBindings resets the same flag under the same lock.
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
