/*
 * Data binding for the search layout, which has no variables: six id-tagged views are found in one
 * pass over the tree and kept as public fields, with the root in slot 0. With no expressions,
 * binding work reduces to a dirty flag that invalidateAll sets and executeBindings clears, and
 * variable or observable changes are always refused.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The search page: search bar, the "search on YouTube" row and the container of the result fragments.
 */
public class ActivityLiteSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.search_et, 2);
        sViewsWithIds.put(R.id.edit_close, 3);
        sViewsWithIds.put(R.id.search_item_btn, 4);
        // The slot numbers must match the indices the constructor reads, and the array size 7
        // counts the root plus these six.
        sViewsWithIds.put(R.id.containerSearchYoutube, 5);
        sViewsWithIds.put(R.id.tv_youtube_keyword, 6);
    }

    private final LinearLayout rootLayout;
    public final ImageButton backButton;
    public final EditText searchEdit;
    public final ImageView clearButton;
    public final ImageView searchButton;
    public final LinearLayout youtubeContainer;
    public final TextView youtubeKeywordText;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityLiteSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag inflation left on the root before setRootTag ties the root to
        // this binding.
        this.rootLayout.setTag(null);
        this.backButton = (ImageButton) bindings[1];
        this.searchEdit = (EditText) bindings[2];
        this.clearButton = (ImageView) bindings[3];
        this.searchButton = (ImageView) bindings[4];
        this.youtubeContainer = (LinearLayout) bindings[5];
        this.youtubeKeywordText = (TextView) bindings[6];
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
        // requestRebind schedules the pass instead of running it now; executePendingBindings
        // forces it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use, so a flag set
            // on another thread is seen.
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
