/*
 * Picks the window type for an overlay window from the running API level.
 */
package free.music.lite.offline.music.util;

import android.os.Build;
import android.view.WindowManager;

public class SdkUtils {

    public static int getOverlayWindowType() {
        int windowType;
        // API 26+ gets TYPE_APPLICATION_OVERLAY, 24–25 TYPE_PHONE, 19–23 TYPE_TOAST, and anything
        // older TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowType = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                windowType = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return windowType;
    }


}
