/*
 * Exposes the views of one download-queue row in holder_liking as public fields, so a list adapter
 * can fill them for each item. The constructor maps a 9-slot array once, tags the root and marks
 * the binding dirty. Nothing is data-bound, so executeBindings only clears the mark and all
 * content is set by the caller through the fields. Two inflate overloads create the row with the
 * default or a given component.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * A row of the download queue: cover, title, YouTube mark, progress with sizes, status and the menu button.
 */
public class LikingItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_youtube, 3);
        sViewsWithIds.put(R.id.progress_layout, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.tv_size, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
        // This id is camel case, unlike the others, and feeds the actionButton field.
        sViewsWithIds.put(R.id.ivMenu, 8);
    }

    private final LinearLayout rootLayout;
    /**
     * Several fields are named apart from their ids: cover from iv_cover, title from tv_title,
     * youtubeIcon from iv_youtube, sizeText from tv_size, statusText from tv_status.
     */
    public final ImageView cover;
    public final TextView title;
    public final ImageView youtubeIcon;
    public final LinearLayout progressLayout;
    public final ProgressBar progressBar;
    public final TextView sizeText;
    public final TextView statusText;
    public final ImageView actionButton;
    private long mDirtyFlags = -1L;

    public LikingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids. Slot numbers here and in the table above must
        // agree.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag once mapping has read it.
        this.rootLayout.setTag(null);
        this.cover = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.youtubeIcon = (ImageView) bindings[3];
        this.progressLayout = (LinearLayout) bindings[4];
        this.progressBar = (ProgressBar) bindings[5];
        this.sizeText = (TextView) bindings[6];
        this.statusText = (TextView) bindings[7];
        this.actionButton = (ImageView) bindings[8];
        // Lets DataBindingUtil.getBinding recover this row's binding from its root view, for
        // example when a recycled view is reused.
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
     * Marks the row dirty and schedules a rebind. For this layout, that rebind only resets the
     * mark.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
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

    public static LikingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which can be null if none was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // holder_liking must map to LikingItemBinding in the binding mapper, or this cast fails.
        return (LikingItemBinding) DataBindingUtil.inflate(inflater, R.layout.holder_liking, root, attachToRoot, bindingComponent);
    }
}
