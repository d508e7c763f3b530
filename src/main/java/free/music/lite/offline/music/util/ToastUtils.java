package free.music.lite.offline.music.util;

import android.widget.Toast;

/**
 * Toasts on the application context. Call on the main thread.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        showToastWithDuration(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(int resId, int duration) {
        Toast.makeText(ActivityUtils.getAppContext(), resId, duration).show();
    }

    /**
     * For callers without a screen of their own, such as the play service.
     */
    public static void showSystemToast(int resId) {
        showToast(resId);
    }
}
