/*
 * Application subclass that sets up app-wide services at process start, trims Glide memory under
 * pressure, keeps region and language in step with configuration changes and exposes activity
 * tracking. onCreate first initialises preferences and screen helpers, then runs main-process-only
 * setup, starts attribution on a background thread and finally runs AppInitializer. The
 * attribution listener stores channel data in preferences and may clear the new-user flag, which
 * decides whether a further preload action is sent.
 */
package free.music.lite.offline.music.application;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.free.music.lite.business.analytics.ReferralTracker;
import com.free.music.lite.business.application.BaseApplication;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.AppInitializer;
import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.config.RegionConfig;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.service.PreloadService;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.StringUtils2;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LiteMusicApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static LiteMusicApplication instance;
    /**
     * Registered as lifecycle callbacks only in the main process, so in any other process the
     * activity queries at the end see no tracked activities.
     */
    private static ActivityTracker activityTracker = new ActivityTracker();

    public static LiteMusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // PrefUtils must be initialised before any preference read below, such as the version
        // check.
        PrefUtils.init(this);
        ScreenUtils.setContext(this);

        initConfig();

        String processName = AppUtils.getProcessName(this);
        // Only the main process, whose name equals the package name, runs this block; other
        // processes skip it but still start attribution and AppInitializer.
        if (!TextUtils.isEmpty(processName) && getPackageName().equals(processName)) {
            // A stored version other than 56, the default also being 56, clears the cached request
            // directory once and stores 56; for example, a stored 55 clears it, while a fresh
            // install reads the default 56 and clears nothing.
            if (PrefUtils.getInt("APP_VERSION_CODE", 56) != 56) {
                File file = new File(getCacheDir(), "/soundmusic/request/");
                DownloadPathUtils.clearCache(file);
                PrefUtils.putInt("APP_VERSION_CODE", 56);
            }

            PreloadService.startWithAction(this, "INIT_APPLICATION");

            registerActivityLifecycleCallbacks(activityTracker);
            DaoManager.getInstance().init(this);
            // LikeManager and the screen size getters are called only for their side effects;
            // their results are dropped.
            LikeManager.getInstance();
            ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();
            AdManager.getInstance().init(this);
            // Local music is scanned at startup only when read storage permission is already
            // granted.
            if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                MusicUtils.refreshLocalMusic(getApplicationContext());
            }
            // A guid is generated only when none is stored, so an existing one is never replaced
            // here.
            if (TextUtils.isEmpty(DataManager.getGuid())) {
                DataManager.generateGuid();
            }

        }
        // Emits one dummy item on a new thread so initAppsFlyer runs off the main thread; onCreate
        // does not wait for it.
        Observable.just("")
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        initAppsFlyer();
                    }
                });
        AppInitializer.INSTANCE.init(this);
        Logger.log("splashhahaha", "LiteMusicApplication: " + System.currentTimeMillis());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory drops Glide's whole memory cache.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the memory cache is cleared fully; every level, including that
        // one, is also passed to Glide's own trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public File getCacheDirectory() {
        return ImageFileUtils.getVideoCacheDir(this);
    }

    @Override
    public String getAppName() {
        return "LiteMusic";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies the new default locale's language and country into the default region config,
        // then reapplies an in-app language choice unless the system language is active.
        RegionConfig.DEFAULT.setLanguage(Locale.getDefault().getLanguage());
        RegionConfig.DEFAULT.setCountry(Locale.getDefault().getCountry());
        if (!LanguageManager.getInstance().isSystemLanguageActive()) {
            LanguageManager.getInstance().updateResources(this);
        }
    }

    private void initAppsFlyer() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Treated as a first launch with an empty status unless matching attributes say
                // otherwise.
                boolean isFirstLaunch = true;
                String status = "";
                // These data are from appflyer to init shielding config
                for (String attrName : conversionData.keySet()) {
                    Logger.log("AppsFlyerTest", "onInstallConversionDataLoaded attribute: " + attrName + " = " + conversionData.get(attrName));
                    // Each attribute name is compared with keys from StringUtils2.decrypt; a match
                    // sets the status, the first-launch flag, the stored channel or the AF_IS_FB
                    // preference, and unmatched names are only logged.
                    if (StringUtils2.decrypt("").equals(attrName)) {
                        status = conversionData.get(attrName);
                    } else if (StringUtils2.decrypt("").equals(attrName)) {
                        isFirstLaunch = Boolean.parseBoolean(conversionData.get(attrName));
                    } else if (StringUtils2.decrypt("").equals(attrName)) {
                        // The channel is saved and also reported as a REFERRER_-prefixed referral
                        // event when referrer tracking is enabled.
                        PrefUtils.putString("CHANNEL", conversionData.get(attrName));

                        if (PrefUtils.isReferrerEnabled()) {
                            ReferralTracker.track(getApplicationContext(), "REFERRER_" + conversionData.get(attrName));
                        }
                    } else if (StringUtils2.decrypt("").equals(attrName)) {
                        try {
                            // Any exception from storing this flag is swallowed so the remaining
                            // attributes are still processed.
                            PrefUtils.putBoolean("AF_IS_FB", Boolean.parseBoolean(conversionData.get(attrName)));
                        } catch (Exception e) {
                        }
                    }
                }

                Logger.log("nav_path", "music 1.3.0: " + PrefUtils.isNewUser());
                // The flag can only stay or go from new to not new: an existing user stays not
                // new; on first launch a new user is kept new on the first matched status or
                // Error, cleared on the second, and left unchanged for any other status.
                if (PrefUtils.isNewUser()) {
                    if (isFirstLaunch) {
                        if (StringUtils2.decrypt("").equals(status)) {
                            PrefUtils.setNewUser(true);
                        } else if (StringUtils2.decrypt("").equals(status)) {
                            PrefUtils.setNewUser(false);
                        } else if ("Error".equals(status)) {
                            PrefUtils.setNewUser(true);
                        }
                    }
                } else {
                    PrefUtils.setNewUser(false);
                }
                Logger.log("nav_path", "isFirst: " + isFirstLaunch);
                // The shield config preload is requested only on a first launch that ends with the
                // user not marked as new.
                if (isFirstLaunch && !PrefUtils.isNewUser()) {
                    PreloadService.startWithAction(getApplicationContext(), "INIT_SHIELD_CONFIG");
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // The conversion listener is registered in init before startTracking begins tracking for
        // this application.
        AppsFlyerLib.getInstance().init("", conversionListener);
        AppsFlyerLib.getInstance().startTracking(this);
    }

    public int getActivityCount() {
        return activityTracker.getNormalActivityCount();
    }

    public boolean isForeground() {
        return activityTracker.hasResumedActivities();
    }

    public void clearActivities() {
        activityTracker.finishAdActivities();
    }

    /**
     * getCurrentActivity reads the tracker's latest normal activity, while getPreviousActivity
     * reads its top activity.
     */
    public Activity getCurrentActivity() {
        return activityTracker.getLatestNormalActivity();
    }

    public Activity getPreviousActivity() {
        return activityTracker.getTopActivity();
    }
}
