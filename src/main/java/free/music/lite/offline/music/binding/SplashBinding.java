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
 * Holds views only; no variables, and 0 observed fields are passed to super.
 */
public class SplashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView appNameTv;
    public final Guideline guideline;
    public final LiteWaveView searchWaveView;
    public final LinearLayout privacyContain;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout splashFirstTop;
    public final ImageView splashLogo;
    public final TextView splashPrivateTxt;
    public final Button splashStartBtn;
    public final FrameLayout splashStartBtnLayout;
    public final TextView splashTxt;
    private long mDirtyFlags;

    public SplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set before mapping so the binding counts as dirty from construction on.
        this.mDirtyFlags = -1L;
        // 11 slots: root at 0 plus ids 1 to 10. searchWaveView takes slot 3, which belongs to
        // R.id.iv_search_container, so that id must stay on a LiteWaveView. Field order does not
        // follow slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appNameTv = (TextView) bindings[5];
        this.guideline = (Guideline) bindings[1];
        this.searchWaveView = (LiteWaveView) bindings[3];
        this.privacyContain = (LinearLayout) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.splashFirstTop = (ConstraintLayout) bindings[2];
        this.splashLogo = (ImageView) bindings[4];
        this.splashPrivateTxt = (TextView) bindings[10];
        this.splashStartBtn = (Button) bindings[7];
        this.splashStartBtnLayout = (FrameLayout) bindings[6];
        this.splashTxt = (TextView) bindings[9];
        a(root);
        this.d();
    }

    /**
     * Sets flag 1 under the lock, then calls g().
     */
    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.g();
    }

    /**
     * True until c() has run at least once after the last d().
     */
    @Override
    public boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only resets the flags; there is nothing to bind.
     */
    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
