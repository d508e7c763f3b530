/*
 * Holds a layout with a top bar (a back button, a text field, and close and action images) above a
 * frame container, all under a root FrameLayout. The constructor maps the tree into a 7-slot array
 * once. No variables or observed fields exist, so rebinds only reset the dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import free.music.offline.music.player.downloader.R;

public class SearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public final ImageView editClose;
    public final ImageButton back;
    public final EditText searchEditText;
    public final ImageView searchItemBtn;
    public final RelativeLayout searchToolbarLayout;
    public final FrameLayout youtubeFragment;
    private long mDirtyFlags = -1L;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root at 0 plus ids 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the view.
        this.rootLayout.setTag(null);
        this.editClose = (ImageView) bindings[4];
        // Field names differ from the ids: back comes from R.id.iv_back in slot 2, and
        // searchEditText comes from R.id.search_et in slot 3.
        this.back = (ImageButton) bindings[2];
        this.searchEditText = (EditText) bindings[3];
        this.searchItemBtn = (ImageView) bindings[5];
        this.searchToolbarLayout = (RelativeLayout) bindings[1];
        this.youtubeFragment = (FrameLayout) bindings[6];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets flag 1 under the lock, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_toolbar_layout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.search_et, 3);
        sViewsWithIds.put(R.id.edit_close, 4);
        sViewsWithIds.put(R.id.search_item_btn, 5);
        sViewsWithIds.put(R.id.youtube_fragment, 6);
    }
}
