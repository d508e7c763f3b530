/*
 * Base activity for data-binding screens. onCreate registers with the app EventBus, sets the
 * subclass layout from getLayoutId() into binding, makes the status bar transparent and, when
 * themeEnabled, paints the wallpaper behind the content. String events trigger one of two
 * reactions: a language refresh recreates the activity, and a theme change repaints it; onDestroy
 * unregisters. The started flag follows onStart/onStop and gates the once-a-day share dialog,
 * whose show count and last time live in PrefUtils.
 */
package free.music.lite.offline.music.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<T extends ViewDataBinding> extends SupportActivity {

    static {
        // Runs once when the class is initialised, before any subclass instance exists, so vector
        // drawables referenced from resources can be inflated on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set in onCreate; it is null before that, so subclasses read it only after super.onCreate
     * returns.
     */
    protected T binding;

    /**
     * True between onStart and onStop; showShareDialogIfDue returns early while it is false.
     */
    protected boolean started;

    /**
     * Read by onCreate and by THEME_CHANGED_EVENT; a subclass must clear it before super.onCreate
     * runs to keep its own background on creation.
     */
    protected boolean themeEnabled = true;

    protected boolean themeSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getInstance().register(this);
        // The content view exists from here on, which applyTheme needs to find
        // android.R.id.content.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        setupStatusBar();
        Logger.log(getClassTag(), "LifeCycle onCreate");

        if (themeEnabled) {
            applyTheme();
        }
    }

    protected void setupStatusBar() {

        // API 19 and 20 only get a translucent status bar; the block below replaces that on 21 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19 4.4
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            Window window = getWindow();
            // On 21 and up the translucent flag is cleared again, and the layout flags let content
            // extend under the status bar, which is then drawn fully transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(getClassTag(), "LifeCycle onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        Logger.log(getClassTag(), "LifeCycle onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(getClassTag(), "LifeCycle onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        Logger.log(getClassTag(), "LifeCycle onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        Logger.log(getClassTag(), "LifeCycle onDestroy");
    }

    protected abstract int getLayoutId();

    protected boolean isStarted() {
        return started;
    }

    public void tryShowShareDialog() {
        showShareDialogIfDue();
    }

    /**
     * PreloadService's INIT_SPLASH load has ended.
     */
    public void onFinishLoad() {
    }

    /**
     * Show the share-the-app dialog, at most once a day
     */
    private void showShareDialogIfDue() {
        if (!isStarted()) {
            return;
        }

        boolean neverShow = PrefUtils.getBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", false);
        if (neverShow) {
            return;
        }

        long lastShowTime = PrefUtils.getLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", 0L);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. Example: a dialog shown at 10:00 and a call at
        // 09:00 the next day are 82,800,000 ms apart, so it returns; the default of 0 lets the
        // very first call through.
        if ((System.currentTimeMillis() - lastShowTime) < 24 * 60 * 60 * 1000) return;

        // The count is incremented before the call, so the first dialog receives 1; the count and
        // the new time are stored only after showShareDialog returns.
        int counter = PrefUtils.getInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", 0);
        counter++;

        DialogHelper.showShareDialog(this, counter);

        PrefUtils.putInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", counter);

        PrefUtils.putLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", System.currentTimeMillis());
    }

    public void setThemeSet(boolean enabled) {
        themeSet = enabled;
    }

    @Subscribe
    public void onEvent(String action){
        // The window animation style is set before recreate() so the rebuild uses it; an exception
        // from either call is swallowed and the activity stays as it is.
        if ("REFRESH_LANGUAGE_EVENT".equals(action)) {
            try {
                getWindow().setWindowAnimations(R.style.RecreatePendingAnimation);
                recreate();
            } catch (Exception ignored) {}

        } else if ("THEME_CHANGED_EVENT".equals(action)) {
            if (themeEnabled) {
                applyTheme();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity, including the layout inflated in onCreate, goes
        // through the context returned by LanguageManager.wrapContext.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Change background of the content
     */
    public void applyTheme() {
        upDataThemeLiteMethod(getContentView());
    }

    /***
     * 更新主题
     */
    public void upDataThemeLiteMethod(final View  view) {
        // The drawable arrives through a callback; a null drawable leaves the view's current
        // background unchanged.
        WallpaperLoader.getInstance()
                .loadDefaultWallpaper(getApplicationContext(), new WallpaperLoader.DrawableCallback() {

                    @Override
                    public void onDrawableReady(Drawable drawable) {
                        if (drawable != null) {
                            view.setBackground(drawable);
                        }
                    }
                },2);
    }

    public String getClassTag() {
        return getClass().getSimpleName();
    }
}
