package free.music.lite.offline.music.util;

import android.content.Context;

/**
 * Overlay permission on the second vendor ROM (see {@link RomUtils}): the platform check and the
 * app's settings screen.
 */
public class SecondVendorPermission {

    public static boolean checkPermission(Context context) {
        return FloatPermissionHelper.checkOverlayPermission(context);
    }

    public static void openPermissionSettings(Context context) {
        VendorSettings.openAppDetails(context);
    }
}
