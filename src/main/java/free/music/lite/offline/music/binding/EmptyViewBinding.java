/*
 * Maps the empty-state layout into a six-slot array once and exposes each slot through several
 * public fields, so all 24 view fields point at only six views. Slot 0 is the root, and slots 1 to
 * 5 follow the id table. Nothing is ever bound: setVariable and onFieldChange refuse every input,
 * and a rebind just clears mDirtyFlags. Bindings that include empty_view get this class from their
 * own mapBindings call. They drive its invalidateAll, hasPendingBindings and executeBindings from
 * their own versions of those methods.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for empty_view: an image, a message, a hint, an action button and a tip line in a
 * LinearLayout. The screens that include it call the same views by different names, so each view
 * has one field per name they use.
 */
public class EmptyViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
        sViewsWithIds.put(R.id.empty_hint, 3);
        sViewsWithIds.put(R.id.scan_audio_btn, 4);
        sViewsWithIds.put(R.id.tip_text, 5);
    }

    /**
     * Six names for slot 0, the root LinearLayout; changing visibility through any one of them
     * changes it for all.
     */
    public final LinearLayout emptyLayout;
    public final LinearLayout errorLayout;
    public final LinearLayout emptyContainer;
    public final LinearLayout container;
    public final LinearLayout errorContainer;
    public final LinearLayout errorRoot;
    public final ImageView emptyImage;
    public final ImageView errorImage;
    public final ImageView ivEmptyIcon;
    public final TextView emptyText;
    public final TextView errorText;
    public final TextView tvEmptyMessage;
    public final TextView emptyHint;
    public final TextView extraView;
    public final TextView emptyHintView;
    public final TextView secondaryView;
    public final TextView secondaryAction;
    /**
     * Six names for slot 4. A click listener set through one replaces a listener set through
     * another, since they are the same Button.
     */
    public final Button scanAudioBtn;
    public final Button reloadButton;
    public final Button btnScanAudio;
    public final Button actionButton;
    public final Button emptyAction;
    public final Button emptyActionView;
    public final TextView tipText;
    private long mDirtyFlags = -1L;

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids. If a view's class differs from the field type,
        // for example a non-Button at scan_audio_btn, the first cast of that slot throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyLayout = (LinearLayout) bindings[0];
        // Only this alias has its tag cleared, but the other five root fields hold the same
        // object, so the clear covers them all.
        this.emptyLayout.setTag(null);
        this.errorLayout = (LinearLayout) bindings[0];
        this.emptyContainer = (LinearLayout) bindings[0];
        this.container = (LinearLayout) bindings[0];
        this.errorContainer = (LinearLayout) bindings[0];
        this.errorRoot = (LinearLayout) bindings[0];
        this.emptyImage = (ImageView) bindings[1];
        this.errorImage = (ImageView) bindings[1];
        this.ivEmptyIcon = (ImageView) bindings[1];
        this.emptyText = (TextView) bindings[2];
        this.errorText = (TextView) bindings[2];
        this.tvEmptyMessage = (TextView) bindings[2];
        // Five names for slot 3; text set through any of them shows in the one hint view.
        this.emptyHint = (TextView) bindings[3];
        this.extraView = (TextView) bindings[3];
        this.emptyHintView = (TextView) bindings[3];
        this.secondaryView = (TextView) bindings[3];
        this.secondaryAction = (TextView) bindings[3];
        this.scanAudioBtn = (Button) bindings[4];
        this.reloadButton = (Button) bindings[4];
        this.btnScanAudio = (Button) bindings[4];
        this.actionButton = (Button) bindings[4];
        this.emptyAction = (Button) bindings[4];
        this.emptyActionView = (Button) bindings[4];
        this.tipText = (TextView) bindings[5];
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
}
