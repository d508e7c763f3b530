/*
 * Keeps as fields the views of a layout with a guideline, an image, a title, a wave view, a start
 * button inside a frame, and a row with two texts, all under a root ConstraintLayout. The
 * constructor maps the tree once into an array and assigns each field from its slot. After that,
 * the dirty flag only records whether the single empty rebind has run.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.lite.offline.music.widget.LiteWaveView;
import free.music.offline.music.player.downloader.R;

/**
 * The first-run guide of the splash screen (layout_splash_guide, included as
 * ActivitySplashBinding.guideLayout). Holds views only; no variables, and 0 observed fields are passed to
 * super.
 */
public class SplashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView guideTitle;
    public final Guideline guideline;
    public final LiteWaveView rippleView;
    public final LinearLayout privacyContain;
    public final ConstraintLayout guideRoot;
    public final ConstraintLayout guideContainer;
    public final ConstraintLayout guideContent;
    public final ImageView guideImage;
    public final TextView splashPrivateTxt;
    public final Button splashStartBtn;
    public final FrameLayout guideBottom;
    public final TextView splashTxt;
    private long mDirtyFlags;

    public SplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Any nonzero value marks pending work; invalidateAll at the end of the constructor
        // replaces it with 1.
        this.mDirtyFlags = -1L;
        // 11 slots: root at 0 plus ids 1 to 10. rippleView takes slot 3, which belongs to
        // R.id.iv_search_container, so that id must stay on a LiteWaveView. Field order does not
        // follow slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.guideTitle = (TextView) bindings[5];
        this.guideline = (Guideline) bindings[1];
        this.rippleView = (LiteWaveView) bindings[3];
        this.privacyContain = (LinearLayout) bindings[8];
        // guideRoot and guideContainer both read slot 0, so they are the same root
        // ConstraintLayout, and clearing its tag once covers both.
        this.guideRoot = (ConstraintLayout) bindings[0];
        this.guideRoot.setTag(null);
        this.guideContainer = (ConstraintLayout) bindings[0];
        // R.id.splash_first_top is slot 2 and becomes guideContent; R.id.splash_logo is slot 4 and
        // becomes guideImage.
        this.guideContent = (ConstraintLayout) bindings[2];
        this.guideImage = (ImageView) bindings[4];
        // The two texts take the last slots, splash_txt at 9 and splash_private_txt at 10, next to
        // privacyContain at 8.
        this.splashPrivateTxt = (TextView) bindings[10];
        this.splashStartBtn = (Button) bindings[7];
        // The start button's frame is slot 6 and the button itself is slot 7.
        this.guideBottom = (FrameLayout) bindings[6];
        this.splashTxt = (TextView) bindings[9];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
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

    /**
     * True until executeBindings() has run at least once after the last invalidateAll().
     */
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
            // Resets the flag under the same lock hasPendingBindings takes; there are no
            // expressions to apply.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are layout view ids, and values are the slot each view is written to in the array
        // mapBindings returns.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.splash_first_top, 2);
        sViewsWithIds.put(R.id.iv_search_container, 3);
        sViewsWithIds.put(R.id.splash_logo, 4);
        sViewsWithIds.put(R.id.app_name_tv, 5);
        sViewsWithIds.put(R.id.splash_start_btn_layout, 6);
        sViewsWithIds.put(R.id.splash_start_btn, 7);
        sViewsWithIds.put(R.id.privacy_contain, 8);
        sViewsWithIds.put(R.id.splash_txt, 9);
        sViewsWithIds.put(R.id.splash_private_txt, 10);
    }
}
