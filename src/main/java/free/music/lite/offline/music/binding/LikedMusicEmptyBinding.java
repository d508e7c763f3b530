/*
 * Exposes the empty state of the downloaded songs list: the YouTube import area and the included
 * recommendation card. The constructor maps 3 slots (the root, the import area and the include)
 * and makes this binding the container of the include. Invalidation, pending checks and execution
 * all pass on to the recommendation binding, so callers only drive this outer one. Two inflate
 * overloads build it, with the default or a given component.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

/**
 * The empty view of the downloaded songs list: the YouTube import prompt and the recommendation card.
 */
public class LikedMusicEmptyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 3 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The card is an include directly under the root (slot 0), found by the tag
        // layout_like_recommend. It is mapped to slot 2 as a LikeRecommendBinding.
        sIncludes.setIncludes(0, new String[]{"layout_like_recommend"}, new int[]{2}, new int[]{R.layout.layout_like_recommend});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.import_youtube_playlist, 1);
    }

    private final LinearLayout rootLayout;
    /**
     * Field name and id differ: contentFrame comes from import_youtube_playlist, in slot 1.
     */
    public final LinearLayout contentFrame;
    public final LikeRecommendBinding likeRecommend;
    private long mDirtyFlags = -1L;

    public LikedMusicEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (LinearLayout) bindings[1];
        this.likeRecommend = (LikeRecommendBinding) bindings[2];
        // Routes rebind requests from the recommendation card through this binding.
        setContainedBinding(this.likeRecommend);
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
            // Nonzero means pending. The specific value is never compared.
            mDirtyFlags = 2L;
        }
        // Marks the include dirty as well, so both are rebound on the next pass.
        likeRecommend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once this binding's own mark is zero, the answer depends entirely on the include.
        return likeRecommend.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No variables: only the flags are cleared, and the included layouts bound.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Executes the include's bindings after clearing this binding's own mark.
        executeBindingsOn(likeRecommend);
    }

    public static LikedMusicEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which can be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikedMusicEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate maps layout_liked_music_empty back to this class. The cast fails
        // if that mapping points elsewhere.
        return (LikedMusicEmptyBinding) DataBindingUtil.inflate(inflater, R.layout.layout_liked_music_empty, root, attachToRoot, bindingComponent);
    }
}
