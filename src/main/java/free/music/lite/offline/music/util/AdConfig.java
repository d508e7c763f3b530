package free.music.lite.offline.music.util;

import android.content.Context;

public class AdConfig {

    /**
     * True until the splash guide's Start button stored PREFS_KEY_FIRST_START as false.
     */
    public static boolean isFirstStart(Context context) {
        return PrefUtils.getBoolean("PREFS_KEY_FIRST_START", true);
    }
}
