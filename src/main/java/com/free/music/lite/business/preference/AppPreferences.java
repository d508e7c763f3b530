package com.free.music.lite.business.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.free.music.lite.business.application.BaseApplication;

/**
 * The app's default SharedPreferences, the same store the settings screen and the play service
 * listen to.
 */
public class AppPreferences {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication());
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
