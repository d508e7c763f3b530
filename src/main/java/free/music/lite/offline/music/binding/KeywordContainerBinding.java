/*
 * Holds ready references to the views of a keyword area: a FrameLayout container, a
 * LiteTagFlowLayout of keywords and a pull button, under a ConstraintLayout root. The constructor
 * maps the ids into slots, casts each slot to its field, clears the root's tag and marks the
 * binding dirty. No variables are declared, so a rebind pass only resets mDirtyFlags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.lite.offline.music.widget.LiteTagFlowLayout;
import free.music.offline.music.player.downloader.R;

public class KeywordContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slot numbers: the container is slot 1, the flow layout slot 2 and the pull
        // button slot 3, with the root in slot 0.
        sViewsWithIds.put(R.id.rv_keyword_container, 1);
        sViewsWithIds.put(R.id.rv_keyword, 2);
        sViewsWithIds.put(R.id.keyword_pull_btn, 3);
    }

    public final ConstraintLayout root;
    /**
     * Holds -1 at start, so every bit is set and a rebind counts as pending from construction.
     */
    private long mDirtyFlags = -1L;
    public final AppCompatImageButton pullButton;
    public final LiteTagFlowLayout keywordLayout;
    public final FrameLayout keywordContainer;

    public KeywordContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 4 covers slots 0 to 3. Any mapped view not found in the tree leaves a null
        // field.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.pullButton = (AppCompatImageButton) bindings[3];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // The cast requires the view with id rv_keyword to be a LiteTagFlowLayout.
        this.keywordLayout = (LiteTagFlowLayout) bindings[2];
        this.keywordContainer = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, as the layout binds none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write and the test in hasPendingBindings in step across threads.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; only executeBindings sets it back to 0.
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
}
