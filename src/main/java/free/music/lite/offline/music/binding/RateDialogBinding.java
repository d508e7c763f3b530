/*
 * Gives the rating dialog body typed access to its close icon, message text and the feedback and
 * rate buttons. mapBindings fills five slots, with the root at 0 and the ids from the static table
 * at 1 to 4, which the constructor casts in that order. The dialog is built through the inflate
 * factory. Since the layout has no variables, the binding itself only tracks whether a rebind is
 * pending.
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
 * Binding for the rating dialog body: close, text, feedback and rate buttons.
 */
public class RateDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_feedback, 3);
        // btn_rate takes slot 4, the highest, so mapBindings is asked for 5 entries.
        sViewsWithIds.put(R.id.btn_rate, 4);
    }

    private final LinearLayout mboundView0;
    public final ImageView btnClose;
    public final TextView tvContent;
    /**
     * Both buttons are cast to TextView, so the layout must declare them as TextView or a
     * subclass, or the constructor throws ClassCastException.
     */
    public final TextView btnFeedback;
    public final TextView btnRate;
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public RateDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.tvContent = (TextView) bindings[2];
        this.btnFeedback = (TextView) bindings[3];
        this.btnRate = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static RateDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the body is added to root or
        // only takes its layout params.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_rate, root, attachToRoot);
    }
}
