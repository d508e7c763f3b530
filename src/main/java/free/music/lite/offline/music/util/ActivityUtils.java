package free.music.lite.offline.music.util;

import android.content.Context;

import free.music.lite.offline.music.application.LiteMusicApplication;

public class ActivityUtils {
    public static Context getAppContext() {
        // Both methods resolve through LiteMusicApplication.e().
        return getApplication().getApplicationContext();
    }

    public static LiteMusicApplication getApplication() {
        return LiteMusicApplication.e();
    }
}
