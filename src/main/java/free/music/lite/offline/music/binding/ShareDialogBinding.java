/*
 * Wraps the share dialog's inflated body and exposes its six identified controls as public fields.
 * Nothing is data-bound, so any switching between the controls for the first and later prompts
 * must be done by the code holding the binding. The static inflate helper builds the view tree and
 * this binding in one call. The constructor maps the views, tags the root with the binding and
 * marks it dirty until the first executeBindings.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for the share dialog body. Share and cancel show on the first prompt; the never-show box,
 * share-again and not-now replace them on later ones.
 */
public class ShareDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers 1 to 6 must agree with the casts below and with the count 7 passed to
        // mapBindings, slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.cb_never_show, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_share, 4);
        sViewsWithIds.put(R.id.btn_not_now, 5);
        sViewsWithIds.put(R.id.btn_share_again, 6);
    }

    private final LinearLayout mboundView0;
    public final ImageView btnClose;
    public final CheckBox cbNeverShow;
    public final TextView btnCancel;
    public final TextView btnShare;
    public final TextView btnNotNow;
    public final TextView btnShareAgain;
    private long mDirtyFlags = -1L;

    public ShareDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to locate the root in slot 0.
        this.mboundView0.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.cbNeverShow = (CheckBox) bindings[2];
        this.btnCancel = (TextView) bindings[3];
        this.btnShare = (TextView) bindings[4];
        this.btnNotNow = (TextView) bindings[5];
        this.btnShareAgain = (TextView) bindings[6];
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

    /**
     * Sets the single dirty bit and asks the framework to rebind; until executeBindings runs,
     * hasPendingBindings reports true.
     */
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

    /**
     * Inflates dialog_share through DataBindingUtil, which creates the binding for that layout.
     * With attachToRoot false, root only supplies layout params and the body is not added to it.
     */
    public static ShareDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_share, root, attachToRoot);
    }
}
