/*
 * Base fragment for data-binding screens built on the fragmentation library's SupportFragment. It
 * stays registered with the app EventBus from onCreate to onDestroy. onCreateView inflates the
 * subclass layout into binding and can pad a top view by the status bar height to match the
 * activity's full-screen layout. When themeAware is on, the root view gets the wallpaper after
 * onViewCreated and again on each THEME_CHANGED_EVENT. Back navigation goes through the host
 * activity where possible.
 */
package free.music.lite.offline.music.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.play.activity.LiteBannerActivity;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.util.ScreenUtils;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends ViewDataBinding> extends SupportFragment {

    protected abstract int getLayoutId();

    protected T binding;

    /**
     * Off by default. It must be set before onViewCreated for the first wallpaper load, while
     * later theme events read it each time.
     */
    protected boolean themeAware = false;

    /**
     * Subclass can make this true then the background of the root-view will change with theme
     */
    public void setThemeAware(boolean themeAware) {
        this.themeAware = themeAware;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        Logger.log(getClassTag(), "LifeCycle onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding exists only from here on; getRootView and getTopView return its root and need
        // onCreateView to have run.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Applies only when a subclass returns true from hasStatusBarPadding and on API 19 and up,
        // where BaseActivity lets content draw under the status bar. The padding replaces any
        // existing padding of getTopView, with top set to the status bar height.
        if (hasStatusBarPadding()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getTopView().setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            }
        }

        Logger.log(getClassTag(), "LifeCycle onCreateView");

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (themeAware) {
            applyThemeBackground(binding.getRoot());
        }

        Logger.log(getClassTag(), "LifeCycle onViewCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(getClassTag(), "LifeCycle onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getClassTag(), "LifeCycle onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        Logger.log(getClassTag(), "LifeCycle onDestroy");
    }

    @Subscribe
    public void onEvent(String action) {
        if ("THEME_CHANGED_EVENT".equals(action) && themeAware) {
            refreshTheme();
        }

    }

    public View getRootView() {
        return binding.getRoot();
    }

    public void refreshTheme() {
        applyThemeBackground(getRootView());
    }

    public void applyThemeBackground(final View view) {
        Activity activity = getActivity();
        // A detached or finishing host skips the load; otherwise the application context is handed
        // to the loader.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        WallpaperLoader.getInstance()
                .loadDefaultWallpaper(activity.getApplicationContext(), new WallpaperLoader.DrawableCallback() {
                    @Override
                    public void onDrawableReady(Drawable drawable) {
                        // A null drawable leaves the current background as it is.
                        if (drawable != null) {
                            view.setBackground(drawable);
                        }
                    }
                }, 1);
    }

    /**
     * Defaults to the root; override it to pad a different view under the status bar.
     */
    protected View getTopView() {
        return binding.getRoot();
    }

    protected boolean hasStatusBarPadding() {
        return false;
    }

    public String getClassTag() {
        return getClass().getSimpleName();
    }

    public Context getAppContext() {
        // Falls back to LiteMusicApplication.getInstance() when getContext() returns null, as it
        // does while the fragment is detached.
        Context context = getContext();
        return context == null ? LiteMusicApplication.getInstance() : context.getApplicationContext();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return AnimatorConstants.slideAnimator;
    }

    @Override
    public void pop() {
        // Inside LiteBannerActivity the activity handles back itself
        FragmentActivity _mActivity = getActivity();
        if (_mActivity != null && _mActivity instanceof LiteBannerActivity) {
            _mActivity.onBackPressed();
        } else {
            super.pop();
        }
    }

    /**
     * Prefers the activity's back handling; pop() is used only when the fragment is detached.
     */
    protected void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        } else {
            pop();
        }
    }

}
