/*
 * Holds ready references to the title, description and smooth-play check box of a stream quality
 * row under a LinearLayout root. The static inflate methods build the row through DataBindingUtil,
 * which runs the constructor. The constructor maps three ids into slots 1 to 3, casts each to its
 * field, clears the root tag and marks the binding dirty. The layout declares no variables, so a
 * rebind pass only clears mDirtyFlags.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StreamQualityHolderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here R is the imported android.support.v4.R, so slot 1 is keyed by that class's title
        // id. The other two entries name the app's R in full. If no view carries the id this
        // constant holds, slot 1 stays null and so does title.
        sViewsWithIds.put(R.id.title, 1);
        // The app's R has to be written out in full because the short name R refers to the
        // imported support class.
        sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.des, 2);
        sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.cb_smooth, 3);
    }

    public final TextView description;
    /**
     * Starts at -1 so that hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout root;
    public final AppCompatCheckBox smoothCheckBox;
    public final TextView title;
    
    public StreamQualityHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 entries cover slots 0 to 3; any missing view leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.smoothCheckBox = (AppCompatCheckBox) bindings[3];
        this.description = (TextView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.root.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that runs executeBindings and resets the flags to 0.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    public static StreamQualityHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Uses the default component from DataBindingUtil; the overload below accepts another.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    public static StreamQualityHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, DataBindingComponent bindingComponent) {
        // The layout id is named in full for the same reason as in the static block. The cast
        // relies on the binding mapper pairing holder_stream_quality with this class.
        return (StreamQualityHolderBinding)DataBindingUtil.inflate(inflater,
                free.music.offline.music.player.downloader.R.layout.holder_stream_quality, root, attach, bindingComponent);
    }
}
