/*
 * Exposes the local scan page's views (toolbar, scan area, search and scan-line images, status
 * text and cancel) as public fields, mapped once from a 7-slot array. The constructor clears the
 * root's binding tag, tags the root with this binding and marks it dirty. Nothing is data-bound,
 * so executeBindings only resets the mark, and the caller drives all state and animation through
 * the fields.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The local scan page: the scan area with its line and icon, status and cancel.
 */
public class LiteLocalFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 must match the indices read in the constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scan_area, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.iv_scan_line, 4);
        sViewsWithIds.put(R.id.tv_scan_status, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    /**
     * The root is private and has no getter here. Callers reach it through getRoot on the base
     * class.
     */
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final FrameLayout scanArea;
    public final ImageView ivSearch;
    public final ImageView ivScanLine;
    public final TextView tvScanStatus;
    public final TextView tvCancel;
    private long mDirtyFlags = -1L;

    public LiteLocalFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on the root after mapping.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.scanArea = (FrameLayout) bindings[2];
        this.ivSearch = (ImageView) bindings[3];
        this.ivScanLine = (ImageView) bindings[4];
        this.tvScanStatus = (TextView) bindings[5];
        this.tvCancel = (TextView) bindings[6];
        // Lets DataBindingUtil.getBinding return this instance from the root view.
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
     * Marks the binding dirty and schedules a rebind, which only clears the mark.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings first runs, and again after each invalidateAll.
     */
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
