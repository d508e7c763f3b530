package free.music.lite.offline.music.data;

import android.content.Context;

import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.PrefUtils;

import java.util.UUID;

/**
 * Reads the app's flags and server values from the default preferences. The settings screen
 * writes the settings keys; the server configuration (download switch, versions, YouTube key,
 * package name, score switch) is stored under the keys below when it is fetched.
 */
public class DataManager {
    /** Download ("like") feature switch from the server. */
    public static final String KEY_DOWN_ENABLE = "DOWN_ENABLE";
    /** Version codes from update/music: force_version, latest_version, mild_version. */
    public static final String KEY_FORCE_VERSION = "FORCE_VERSION";
    public static final String KEY_LATEST_VERSION = "LATEST_VERSION";
    public static final String KEY_MILD_VERSION = "MILD_VERSION";
    /** update/music's path: where the update is found. */
    public static final String KEY_UPDATE_PATH = "UPDATE_PATH";
    /** One key of update/music's youtube_data_api list. */
    public static final String KEY_YOUTUBE_DATA_API = "YOUTUBE_DATA_API";
    public static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String KEY_GUID = "GUID";
    /** Plays and favorites counted towards the rate dialog. */
    public static final String KEY_SCORE_COUNT = "SCORE_COUNT";
    /** The no-network notice: how often it was shown today, and when last. */
    public static final String KEY_TIME_RECORD_COUNT = "TIME_RECORD_COUNT";
    public static final String KEY_TIME_RECORD_TIMESTAMP = "TIME_RECORD_TIMESTAMP";

    /** Plays and favorites needed before the rate dialog is offered. */
    private static final int SCORE_THRESHOLD = 10;
    /** The quit recommendation is offered at most once a day. */
    private static final long QUIT_RECOMMEND_INTERVAL = 24 * 60 * 60 * 1000L;

    public static boolean isShieldDownloadEnabled() {
        return PrefUtils.getBoolean(KEY_DOWN_ENABLE, false);
    }

    public static boolean isDownloadEnabled() {
        return isShieldDownloadEnabled();
    }

    public static boolean isLikeEnabled() {
        return isShieldDownloadEnabled();
    }

    public static boolean shouldShowDownloadTip() {
        return isShieldDownloadEnabled();
    }

    public static boolean isWifiDownloadOnly() {
        return PrefUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true);
    }

    public static boolean isVideoWifiOnly() {
        return PrefUtils.getBoolean("VIDEO_WIFI_ONLY", false);
    }

    public static boolean isFloatWindowEnabled() {
        return PrefUtils.getBoolean("settings_float_window_key", false);
    }

    public static boolean isHeadsetEnabled() {
        return PrefUtils.getBoolean("settings_headset_key", true);
    }

    public static boolean isSafeLockEnabled() {
        return PrefUtils.getBoolean("settings_safe_lock_key", true);
    }

    public static boolean isStreamLikeAutoQuality() {
        return PrefUtils.getBoolean("STREAM_LIKE_AUTO_QUALITY", false);
    }

    public static String getYoutubeKey() {
        return PrefUtils.getString(KEY_YOUTUBE_DATA_API, "");
    }

    public static String getGuid() {
        return PrefUtils.getString(KEY_GUID, "");
    }

    public static void generateGuid() {
        PrefUtils.putString(KEY_GUID, UUID.randomUUID().toString());
    }

    /**
     * The package the store pages open: the one the server names, else this app's.
     */
    public static String getStoredPackageName(Context context) {
        return PrefUtils.getString(KEY_PACKAGE_NAME, context.getPackageName());
    }

    public static String getPackageName(Context context) {
        return getStoredPackageName(context);
    }

    public static String getUpdateTarget(Context context) {
        return PrefUtils.getString(KEY_UPDATE_PATH, getStoredPackageName(context));
    }

    public static boolean hasNewVersion(Context context) {
        return isBelow(AppUtils.getVersionCode(context), KEY_LATEST_VERSION);
    }

    public static boolean isUpdateRequired(Context context) {
        return isBelow(AppUtils.getVersionCode(context), KEY_FORCE_VERSION);
    }

    /**
     * True when this version is below the mild or the force version: the update dialog is shown.
     */
    public static boolean isVersionThresholdReached() {
        int versionCode = AppUtils.getVersionCode(ActivityUtils.getAppContext());
        return isBelow(versionCode, KEY_MILD_VERSION) || isBelow(versionCode, KEY_FORCE_VERSION);
    }

    /**
     * True when this version is below the force version: the app may not go on without updating.
     */
    public static boolean isCurrentVersionThresholdMatched() {
        return isBelow(AppUtils.getVersionCode(ActivityUtils.getAppContext()), KEY_FORCE_VERSION);
    }

    /**
     * An unset (0) threshold never applies.
     */
    private static boolean isBelow(int versionCode, String key) {
        int threshold = PrefUtils.getInt(key, 0);
        return threshold > 0 && versionCode < threshold;
    }

    public static boolean isScoreAlreadyGiven() {
        return PrefUtils.getBoolean("already_score", false);
    }

    /**
     * Offered once, while the server switch is on, not yet rated, and after enough plays and
     * favorites.
     */
    public static boolean shouldShowScoreDialog() {
        return !isScoreAlreadyGiven()
                && PrefUtils.getBoolean("score_switch", false)
                && !PrefUtils.getBoolean("score_record_count", false)
                && PrefUtils.getInt(KEY_SCORE_COUNT, 0) >= SCORE_THRESHOLD;
    }

    /**
     * Showing the main page again brings up the rate dialog when it is due.
     */
    public static boolean needsRefreshOnShow() {
        return shouldShowScoreDialog();
    }

    public static void recordPlayScore() {
        addScore();
    }

    public static void recordFavoriteScore() {
        addScore();
    }

    public static void onFavoritesChanged() {
        addScore();
    }

    private static void addScore() {
        PrefUtils.putInt(KEY_SCORE_COUNT, PrefUtils.getInt(KEY_SCORE_COUNT, 0) + 1);
    }

    /**
     * Offered while some recommended feature is still untried, at most once a day.
     */
    public static boolean shouldShowQuitRecommend() {
        boolean untried = PrefUtils.getBoolean("QUIT_RECOMMEND_EQUALIZER", true)
                || PrefUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)
                || PrefUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true);
        return untried && System.currentTimeMillis() - PrefUtils.getLong("QUIT_RECOMMEND_TIME", 0L) >= QUIT_RECOMMEND_INTERVAL;
    }

    public static TimeRecord getTimeRecord() {
        TimeRecord record = new TimeRecord();
        record.setCount(PrefUtils.getInt(KEY_TIME_RECORD_COUNT, 0));
        record.setTimestamp(PrefUtils.getLong(KEY_TIME_RECORD_TIMESTAMP, 0L));
        return record;
    }

    public static void setTimeRecord(TimeRecord record) {
        PrefUtils.putInt(KEY_TIME_RECORD_COUNT, record.getCount());
        PrefUtils.putLong(KEY_TIME_RECORD_TIMESTAMP, record.getTimestamp());
    }
}
