package free.music.lite.offline.music.util;

import android.app.Activity;
import android.content.Context;

import free.music.lite.offline.music.application.LiteMusicApplication;

public class ActivityUtils {
    public static Context getAppContext() {
        // Both methods resolve through LiteMusicApplication.getInstance().
        return getApplication().getApplicationContext();
    }

    public static LiteMusicApplication getApplication() {
        return LiteMusicApplication.getInstance();
    }

    /**
     * The newest normal activity that is alive, or null.
     */
    public static Activity getCurrentActivity() {
        return getApplication().getCurrentActivity();
    }

    /**
     * The alive activity resumed most recently, or null.
     */
    public static Activity getTopActivity() {
        return getApplication().getPreviousActivity();
    }
}
