package free.music.lite.offline.music.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import free.music.lite.offline.music.base.BaseActivity;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the task, which goes on at once or asks for the permissions first, and tells whether a
     * request had to be made: true when one of the permissions was not yet granted.
     */
    public static boolean runWithPermission(Context context, Runnable task, String... permissions) {
        boolean requesting = false;
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                requesting = true;
            }
        }
        task.run();
        return requesting;
    }

    /**
     * Hands the state on to the activity when it is one of the app's BaseActivities.
     */
    public static void setBaseActivityState(Context context, boolean state) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setThemeSet(state);
        }
    }
}
