/*
 * Runs one chain of server requests per started intent, chosen by its action, and stores the
 * results in preferences. As an IntentService it handles intents one at a time on a worker thread,
 * so each call blocks with toBlocking().first() and actions run in the order they were started. An
 * exception skips the rest of the current action and is only logged. Only INIT_SPLASH reports back
 * to the current activity, on the main thread, even when its request fails.
 */
package free.music.lite.offline.music.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.ads.AdDataCache;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.RateConfig;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.MusicApi;
import free.music.lite.offline.music.net.model.AdListResponse;
import free.music.lite.offline.music.net.model.AdRateConfig;
import free.music.lite.offline.music.net.model.AppUpdateInfo;
import free.music.lite.offline.music.net.model.DownloadResponse;
import free.music.lite.offline.music.net.model.FreezeTimeConfig;
import free.music.lite.offline.music.net.model.GenericResponse;
import free.music.lite.offline.music.net.model.MusicConfig;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.PrefUtils;

import java.io.File;
import java.util.List;

/**
 * Loads, off the main thread, what the app keeps from its server, one action a start:
 * INIT_APPLICATION (versions, YouTube key, ad rates, freeze time and the rate prompt's
 * switches), INIT_SHIELD_CONFIG (the download switch), INIT_SPLASH (ad unit ids, then the showing
 * activity's onFinishLoad), INIT_MAIN (the recommended-apps switch), SAVE_FILE_CACHE and INIT_FILE_CACHE (the download
 * folder). Results go to the preferences that DataManager and the ad code read.
 */
public class PreloadService extends IntentService {

    /**
     * Also names the worker thread passed to IntentService.
     */
    private static final String TAG = "PreloadService";

    public PreloadService() {
        super(TAG);
    }

    /**
     * A start the system refuses (a background start from O on) is dropped.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without an action has nothing to select, so it is ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Shared by every action; the version code is sent with most requests.
        MusicApi api = ApiClients.getPlainApi();
        int versionCode = AppUtils.getVersionCode(this);
        try {
            switch (intent.getAction()) {
                case "INIT_APPLICATION":
                    // Steps run in sequence: if the update info request throws, the ad rates,
                    // freeze time and rate prompt are not fetched in this pass.
                    saveUpdateInfo(api.getUpdateInfo(versionCode).toBlocking().first().getData());
                    DownloadResponse<AdRateConfig, AdRateConfig> rates =
                            api.getControlConfig(versionCode).toBlocking().first();
                    // Only one of the two rate sets in the response is saved, picked by the
                    // download switch as it stands at this moment.
                    saveAdRates(DataManager.isShieldDownloadEnabled() ? rates.getDownData() : rates.getData());
                    FreezeTimeConfig freeze = api.getFreezeConfig(versionCode).toBlocking().first().getData();
                    // Each missing payload skips its own save and leaves the previous preference
                    // value.
                    if (freeze != null) {
                        PrefUtils.put("FREEZE_TIME_ALL_INNER", freeze.getAllInnerFreezeTime());
                    }
                    // No ip is sent: the server goes by the address the request comes from.
                    RateConfig rate = api.getRatingsByIp(null).toBlocking().first().getData();
                    if (rate != null) {
                        PrefUtils.putBoolean("score_switch", rate.isScoreSwitch());
                        PrefUtils.putBoolean("score_not_show", rate.isScoreNotShow());
                    }
                    break;
                case "INIT_SHIELD_CONFIG":
                    MusicConfig config = api.getShieldConfig().toBlocking().first().getData();
                    if (config != null) {
                        // The flag sent is 1 for a new user and 0 otherwise; a null or false
                        // result stores false, since only Boolean.TRUE matches.
                        GenericResponse<Boolean> like = api.getLikeMusic(versionCode,
                                PrefUtils.isNewUser() ? 1 : 0, config.getCId()).toBlocking().first();
                        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, Boolean.TRUE.equals(like.getData()));
                    }
                    break;
                case "INIT_SPLASH":
                    try {
                        AdListResponse ads = api.getSpreadSeat(getPackageName(), versionCode,
                                AppUtils.getVersionName(), 1).toBlocking().first();
                        if (ads.getData() != null) {
                            AdDataCache.getInstance().setAds(ads.getData());
                        }
                    } finally {
                        // Called in finally so the activity hears that loading ended even when the
                        // request throws; the exception still reaches the outer catch.
                        notifyFinishLoad();
                    }
                    break;
                case "INIT_MAIN":
                    List<String> apps = api.getAppMusicList().toBlocking().first().getData();
                    // A null or empty list turns the switch off.
                    PrefUtils.putBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", apps != null && !apps.isEmpty());
                    break;
                case "SAVE_FILE_CACHE":
                case "INIT_FILE_CACHE":
                    // The result of mkdirs is not checked; an existing folder makes it return
                    // false and changes nothing.
                    new File(DownloadPathUtils.getDownloadDir()).mkdirs();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The action is logged so a failure can be traced to its request chain; first() also
            // throws when a response emits nothing.
            Logger.error(TAG, intent.getAction() + ": " + e);
        }
    }

    private void saveUpdateInfo(AppUpdateInfo info) {
        if (info == null) {
            return;
        }
        // The three version numbers are always overwritten; the path and the key are written only
        // when present, so older values survive an empty field.
        PrefUtils.putInt(DataManager.KEY_FORCE_VERSION, info.getForceVersion());
        PrefUtils.putInt(DataManager.KEY_LATEST_VERSION, info.getLatestVersion());
        PrefUtils.putInt(DataManager.KEY_MILD_VERSION, info.getMildVersion());
        if (info.getPath() != null) {
            PrefUtils.putString(DataManager.KEY_UPDATE_PATH, info.getPath());
        }
        if (info.getYoutubeDataApis() != null && !info.getYoutubeDataApis().isEmpty()) {
            // Only the first entry of the list is kept.
            PrefUtils.putString(DataManager.KEY_YOUTUBE_DATA_API, info.getYoutubeDataApis().get(0));
        }
    }

    private void saveAdRates(AdRateConfig rates) {
        // A null config keeps all four earlier rates.
        if (rates == null) {
            return;
        }
        PrefUtils.put("splash_inner_times_rate", rates.getSplashInnerRate());
        PrefUtils.put("search_inner_times_rate", rates.getSearchInnerRate());
        PrefUtils.put("play_inner_times_rate", rates.getPlayInnerRate());
        PrefUtils.put("play_banner_times_rate", rates.getPlayBannerRate());
    }

    /**
     * The activity showing when the splash load ends hears it on the main thread.
     */
    private void notifyFinishLoad() {
        // onHandleIntent runs on the worker thread, so the callback is posted to the main looper
        // before it touches the activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getCurrentActivity();
                // instanceof also rejects a null current activity, so when no activity is showing
                // there is no callback.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onFinishLoad();
                }
            }
        });
    }
}
