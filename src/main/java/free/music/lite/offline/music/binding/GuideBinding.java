/*
 * Holds a layout with a toolbar, a heading text, three numbered rows each paired with an image, a
 * guideline and three text buttons, all under a root LinearLayout. The constructor maps the tree
 * once into a 13-slot array, and after that the views are plain fields. No variables or observed
 * fields exist, so rebinds just reset the dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class GuideBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView floatingActionButton;
    public final TextView floatingActionButton2;
    public final TextView floatingActionButton3;
    public final Guideline guideline;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView widgetGuidOne;
    public final TextView widgetGuidText;
    public final TextView widgetGuidThree;
    public final TextView widgetGuidTwo;
    private long mDirtyFlags = -1L;

    public GuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots hold the root at 0 plus ids 1 to 12; the count must be raised whenever the
        // static table gains an id.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.floatingActionButton = (TextView) bindings[10];
        // Slot order differs from the field names: floatingActionButton2 reads slot 12 and
        // floatingActionButton3 reads slot 11, matching R.id.floatingActionButton2 and
        // R.id.floatingActionButton3 in the table.
        this.floatingActionButton2 = (TextView) bindings[12];
        this.floatingActionButton3 = (TextView) bindings[11];
        this.guideline = (Guideline) bindings[9];
        // Each image sits in the slot after its row text: widget_guid_one is 3 and imageView is 4,
        // two is 5 and imageView2 is 6, three is 7 and imageView3 is 8.
        this.imageView = (ImageView) bindings[4];
        this.imageView2 = (ImageView) bindings[6];
        this.imageView3 = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.widgetGuidOne = (TextView) bindings[3];
        this.widgetGuidText = (TextView) bindings[2];
        this.widgetGuidThree = (TextView) bindings[7];
        this.widgetGuidTwo = (TextView) bindings[5];
        setRootTag(root);
        // Leaves a rebind pending from construction on, so hasPendingBindings is true until the
        // first executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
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
            // No expressions exist; clearing the flag under the lock is the whole rebind.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.widget_guid_text, 2);
        sViewsWithIds.put(R.id.widget_guid_one, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.widget_guid_two, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.widget_guid_three, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.floatingActionButton, 10);
        sViewsWithIds.put(R.id.floatingActionButton3, 11);
        sViewsWithIds.put(R.id.floatingActionButton2, 12);
    }
}
