/*
 * Keeps the app's settings and small caches in one static SharedPreferences handle that init sets.
 * Every accessor dereferences that handle, so init must run before any other call. Writes use
 * apply, and applyChanges commits. Objects go through one shared Gson: putObject stores JSON text,
 * getObject reads it back as the class of its default, and the private fromJson reads a full Type
 * and gives null when nothing is stored. The named getters and setters wrap fixed keys, and
 * several of them are aliases that read or write the same key.
 */
package free.music.lite.offline.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.lite.offline.music.net.model.QuickSurvey;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's settings and small caches, all in the default SharedPreferences, which the play
 * service and the settings screens listen to. Objects are stored as Gson JSON.
 */
public class PrefUtils {

    private static final String KEY_PLAY_MODE = "play_mode";
    /** The id of the list or queue now playing (playlist id, artist storage key). */
    private static final String KEY_PLAYING_LIST_ID = "PLAYING_LIST_ID";
    private static final String KEY_PLAY_MUSIC_ID = "PLAY_MUSIC_ID";
    private static final String KEY_NEW_USER = "IS_NEW_USER";
    private static final String KEY_REFERRER_ENABLED = "REFERRER_ENABLED";
    private static final String KEY_FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME";
    private static final String KEY_SCAN_LOCAL_MUSIC = "SCAN_LOCAL_MUSIC";
    private static final String KEY_TOPICS = "FIREBASE_TOPICS";
    private static final String KEY_ONLINE_TYPES = "ONLINE_TYPES";
    private static final String KEY_ONLINE_VIDEOS = "ONLINE_VIDEOS";
    private static final String KEY_QUICK_SURVEY = "QUICK_SURVEY";

    /**
     * One Gson instance serves every object read and write.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null until init runs, and any accessor called before then throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context's default preferences are used, so the same file is opened
        // whichever Context is passed.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background. It returns no success
        // flag.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * There is no putFloat, so floats are written only through put.
     */
    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer, Long or Float as itself and anything else as its string.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // String.valueOf turns null into the text "null". For example, put(k, null) followed
            // by getString(k, "") returns "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Writes the edits applied so far to disk before returning.
     */
    public static void applyChanges() {
        // The boolean that commit returns is dropped.
        preferences.edit().commit();
    }

    /**
     * The stored object, read as the class of defValue; defValue when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, T defValue) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return defValue;
        }
        // Gson is guided only by the runtime class of defValue, so defValue must be non-null. The
        // element type of a generic list is not known here, which is why the list readers below
        // use fromJson with a TypeToken.
        return (T) GSON.fromJson(json, defValue.getClass());
    }

    public static void putObject(String key, Object value) {
        putString(key, GSON.toJson(value));
    }

    public static int getPlayMode() {
        // Mode 0 is returned until a mode is stored.
        return getInt(KEY_PLAY_MODE, 0);
    }

    public static void setPlayMode(int mode) {
        putInt(KEY_PLAY_MODE, mode);
    }

    public static String getPlayingListId() {
        // Returns "" when no list id was stored.
        return getString(KEY_PLAYING_LIST_ID, "");
    }

    public static void setPlayingListId(String playListId) {
        putString(KEY_PLAYING_LIST_ID, playListId);
    }

    /**
     * setPlayListId, getCurrentQueueKey and setCurrentQueueKey all use KEY_PLAYING_LIST_ID, so a
     * queue key and a playlist id overwrite each other.
     */
    public static void setPlayListId(String playListId) {
        setPlayingListId(playListId);
    }

    public static String getCurrentQueueKey() {
        return getPlayingListId();
    }

    public static void setCurrentQueueKey(String queueKey) {
        setPlayingListId(queueKey);
    }

    public static long getPlayMusicId() {
        // Returns -1 while no track id is stored.
        return getLong(KEY_PLAY_MUSIC_ID, -1L);
    }

    public static void setPlayMusicId(long musicId) {
        putLong(KEY_PLAY_MUSIC_ID, musicId);
    }

    /**
     * Stores musicId as it is, the same write as setPlayMusicId.
     */
    public static void resetPlayMusicId(long musicId) {
        setPlayMusicId(musicId);
    }

    public static boolean isNewUser() {
        // True until setNewUser(false) is stored.
        return getBoolean(KEY_NEW_USER, true);
    }

    public static void setNewUser(boolean newUser) {
        putBoolean(KEY_NEW_USER, newUser);
    }

    public static boolean isReferrerEnabled() {
        // False until the key is stored as true.
        return getBoolean(KEY_REFERRER_ENABLED, false);
    }

    /**
     * -1 until a launch time was stored.
     */
    public static long getFirstLaunchTime() {
        return getLong(KEY_FIRST_LAUNCH_TIME, -1L);
    }

    public static void setFirstLaunchTime(long time) {
        putLong(KEY_FIRST_LAUNCH_TIME, time);
    }

    /**
     * True until the first local music scan is marked done.
     */
    public static boolean shouldScanLocalMusic() {
        return getBoolean(KEY_SCAN_LOCAL_MUSIC, true);
    }

    public static void markLocalMusicScanned() {
        putBoolean(KEY_SCAN_LOCAL_MUSIC, false);
    }

    /**
     * The push topics subscribed last, or null when none were saved.
     */
    public static String[] getStoredTopics() {
        // Returns null rather than an empty array when nothing is stored.
        return fromJson(KEY_TOPICS, String[].class);
    }

    public static void saveTopics(String[] topics) {
        putObject(KEY_TOPICS, topics);
    }

    public static void saveOnlineTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        putObject(KEY_ONLINE_TYPES, types);
    }

    public static List<OnlineMusicBean.OnlineTypeData> getOnlineTypes() {
        // getOnlineTypes and getCachedOnlineTypes are both aliases that read KEY_ONLINE_TYPES.
        return getOnlineTypeDatas();
    }

    public static List<OnlineMusicBean.OnlineTypeData> getCachedOnlineTypes() {
        return getOnlineTypeDatas();
    }

    /**
     * The online catalogue saved last, or null.
     */
    public static ArrayList<OnlineMusicBean.OnlineTypeData> getOnlineTypeDatas() {
        // The anonymous TypeToken subclass keeps the element type, so the list holds
        // OnlineTypeData objects rather than Gson maps.
        return fromJson(KEY_ONLINE_TYPES, new TypeToken<ArrayList<OnlineMusicBean.OnlineTypeData>>() {
        }.getType());
    }

    public static void saveOnlineVideos(List<YouTubeVideo> videos) {
        putObject(KEY_ONLINE_VIDEOS, videos);
    }

    /**
     * The videos saved last, or null.
     */
    public static ArrayList<YouTubeVideo> getOnlineVideos() {
        return fromJson(KEY_ONLINE_VIDEOS, new TypeToken<ArrayList<YouTubeVideo>>() {
        }.getType());
    }

    /**
     * The quick survey stored under QUICK_SURVEY, or null.
     */
    public static QuickSurvey getQuickSurvey() {
        return fromJson(KEY_QUICK_SURVEY, QuickSurvey.class);
    }

    /**
     * The device's locale, whatever language the app shows.
     */
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * Returns null, not a default, when the key is missing or empty. A Type is used instead of a
     * Class so that generic lists keep their element class.
     */
    private static <T> T fromJson(String key, Type type) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stored text that does not parse as JSON makes Gson throw JsonSyntaxException, which
        // reaches the caller.
        return GSON.fromJson(json, type);
    }
}
