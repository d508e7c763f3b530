/*
 * Caches screen metrics in static fields, computed on first use from a Context that setContext
 * must supply beforehand. A zero or null field means the value has not been computed yet. Screen
 * size and status bar height fall back to fixed pixel defaults when the system lookup fails.
 * Cached values are never refreshed, so a later rotation or size change is not reflected.
 */
package free.music.lite.offline.music.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import free.music.lite.offline.music.data.Coordinates;
import free.music.offline.music.player.downloader.R;

public class ScreenUtils {
    /**
     * The getters read this on their first lookup, so setContext must run before them.
     */
    private static Context context;
    private static int statusBarHeight;
    private static int screenWidth;
    private static int screenHeight;
    private static Coordinates floatWindowSize;

    public static void setContext(Context context) {
        ScreenUtils.context = context;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            // 72 px remains the answer when the internal dimen class or field cannot be reached by
            // reflection. Other failures, such as a missing resource, are not caught.
            statusBarHeight = 72;
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object instance = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height")
                        .get(instance).toString());
                // The reflected field value is a resource id, turned here into pixels for this
                // device.
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (IllegalAccessException
                    | InstantiationException
                    | NoSuchFieldException
                    | ClassNotFoundException ignored) {
            }
        }
        return statusBarHeight;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            //default
            screenHeight = 1920;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
                // The value is cached after the first call. 1920 remains only if no WindowManager
                // is available.
                screenHeight = metrics.heightPixels;
            }
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            //default
            screenWidth = 1080;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
            }
        }
        return screenWidth;
    }

    public static int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, cast to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Coordinates getFloatWindowSize() {
        if (floatWindowSize == null) {
            floatWindowSize = new Coordinates();
            // second holds the height and first the width, both in pixels from dimension
            // resources.
            floatWindowSize.second = context.getResources().getDimension(R.dimen.player_float_height);
            floatWindowSize.first = context.getResources().getDimension(R.dimen.player_float_width);
        }
        return floatWindowSize;
    }
}
