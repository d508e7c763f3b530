/*
 * Holds the splash page's five id'd views and the binding of its included guide layout, all found
 * in one walk of the view tree. The guide binding is registered as a child. invalidateAll,
 * hasPendingBindings and executeBindings each reach it after handling this binding's own flag, so
 * one rebind covers both layouts. Nothing is bound from data; the flag only records that a rebind
 * is due.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * Binding for activity_splash: background, logo, app name, countdown and skip, over the first-run
 * guide (an include).
 */
public class ActivitySplashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root, slot 0, holds the guide include, whose binding goes in slot 1; the id'd views
        // follow in slots 2 to 6, seven slots in all.
        sIncludes.setIncludes(0, new String[]{"layout_splash_guide"}, new int[]{1}, new int[]{R.layout.layout_splash_guide});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_background, 2);
        sViewsWithIds.put(R.id.splash_logo, 3);
        sViewsWithIds.put(R.id.splash_app_name, 4);
        sViewsWithIds.put(R.id.splash_timer, 5);
        sViewsWithIds.put(R.id.splash_skip, 6);
    }

    private final ConstraintLayout mboundView0;
    public final SplashBinding guideLayout;
    public final ImageView splashBackground;
    public final ImageView splashLogo;
    public final TextView splashAppName;
    public final TextView splashTimer;
    public final TextView splashSkip;
    private long mDirtyFlags = -1L;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // One field is counted here; invalidateAll sets the flag to 2, which is 1 << 1, the bit
        // just above it.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.guideLayout = (SplashBinding) bindings[1];
        setContainedBinding(this.guideLayout);
        this.splashBackground = (ImageView) bindings[2];
        this.splashLogo = (ImageView) bindings[3];
        this.splashAppName = (TextView) bindings[4];
        this.splashTimer = (TextView) bindings[5];
        this.splashSkip = (TextView) bindings[6];
        setRootTag(root);
        // Runs after guideLayout is assigned, since invalidateAll calls into it and would
        // otherwise meet null.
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
            mDirtyFlags = 2L;
        }
        guideLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The splash counts as pending while the guide still is, even when its own flag is already
        // clear.
        if (guideLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(guideLayout);
    }
}
