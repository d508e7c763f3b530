/*
 * Window and display helpers for activities: finding the activity behind a wrapped context, fading
 * a colour, switching the full-screen, keep-screen-on and immersive flags, and converting dp to
 * pixels. The methods share no state and can be called in any order.
 */
package free.music.lite.offline.music.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * The activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each pass peels one wrapper; the loop ends at the first context that is no
            // ContextWrapper, and then null is returned.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The colour with its alpha multiplied by factor (0 to 1).
     */
    public static int adjustAlpha(int color, float factor) {
        // Example: alpha 200 with factor 0.5 rounds to 100, and red, green and blue stay as they
        // were.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Sets or clears the full-screen and keep-screen-on window flags.
     */
    public static void applyFullScreen(Activity activity, boolean fullScreen, boolean keepScreenOn) {
        Window window = activity.getWindow();
        // A false argument clears the flag, so the same call can also undo an earlier full-screen
        // or keep-screen-on state.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setFullScreenFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the status and navigation bars until the user swipes them in.
     */
    public static void setImmersiveMode(Activity activity) {
        // The three layout flags let content extend under the hidden bars. IMMERSIVE_STICKY shows
        // the bars briefly after a swipe and then hides them again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a non-negative result to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
