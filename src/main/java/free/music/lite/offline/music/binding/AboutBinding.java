/*
 * Holds the views of a layout with a toolbar, a logo, a version text and a column of row views,
 * all under a root LinearLayout. The constructor maps the inflated tree once into an 11-slot array
 * and keeps each view as a field. There are no variables or observed fields, so the dirty flag
 * only tracks whether the single empty rebind has run.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class AboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout facebook;
    public final ImageView ivLogo;
    private final LinearLayout rootLayout;
    public final LinearLayout privacy;
    public final LinearLayout score;
    public final LinearLayout share;
    public final LinearLayout terminal;
    public final Toolbar toolbar;
    public final TextView tvNew;
    public final TextView tvVersion;
    public final LinearLayout update;
    /**
     * Starts nonzero so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // never has work.
        super(bindingComponent, root, 0);
        // Slot count 11 is the root at 0 plus ids 1 to 10 from sViewsWithIds; adding an id to that
        // table requires raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each field reads the slot its id was given in the static table; for example
        // R.id.facebook maps to 8, so facebook is bindings[8].
        this.facebook = (LinearLayout) bindings[8];
        this.ivLogo = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.privacy = (LinearLayout) bindings[9];
        this.score = (LinearLayout) bindings[6];
        this.share = (LinearLayout) bindings[7];
        this.terminal = (LinearLayout) bindings[10];
        this.toolbar = (Toolbar) bindings[1];
        this.tvNew = (TextView) bindings[5];
        this.tvVersion = (TextView) bindings[3];
        this.update = (LinearLayout) bindings[4];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Marks the binding dirty with flag 1, then calls requestRebind().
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
            // Clearing under the lock makes hasPendingBindings false afterward; there are no
            // expressions to apply.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids from the layout, and values are slot indexes into the array returned
        // by mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.update, 4);
        sViewsWithIds.put(R.id.tvNew, 5);
        sViewsWithIds.put(R.id.score, 6);
        sViewsWithIds.put(R.id.share, 7);
        sViewsWithIds.put(R.id.facebook, 8);
        sViewsWithIds.put(R.id.privacy, 9);
        sViewsWithIds.put(R.id.terminal, 10);
    }
}
