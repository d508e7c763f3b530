/*
 * Decides whether the app may draw overlay windows and opens the screens that grant that
 * permission. isFloatPermissionGranted picks one check by ROM type, testing the RomUtils
 * predicates in a fixed order so the first match wins. If none match, it uses the platform overlay
 * check on Android N and up, or a reflective call below that. The request methods either launch
 * LitePermissionsActivity through a PendingIntent or send the user to a vendor or system settings
 * page. The single instance is created lazily and keeps no state of its own.
 */
package free.music.lite.offline.music.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.ui.settings.activity.LitePermissionsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatPermissionHelper {

    /**
     * volatile plus the double-checked locking below ensure that only one instance is created and
     * that it is fully published to all threads.
     */
    private static volatile FloatPermissionHelper instance;

    public static FloatPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (FloatPermissionHelper.class) {
                if (instance == null) {
                    instance = new FloatPermissionHelper();
                }
            }
        }
        return instance;
    }

    public boolean isFloatPermissionGranted(Context context) {
        if (RomUtils.isFirstVendorRom()) {
            return checkFirstVendorPermission(context);
        } else if (RomUtils.isSecondVendorRom()) {
            return checkSecondVendorPermission(context);
        } else if (RomUtils.isThirdVendorRom()) {
            return checkThirdVendorPermission(context);
        } else if (RomUtils.isFourthVendorRom()) {
            return checkFourthVendorPermission(context);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the application instance rather than the passed context, so the probe window is
            // added through the application's window manager.
            return checkOverlayPermission(LiteMusicApplication.getInstance());
        } else {
            return checkPermissionReflectively(context);
        }
    }



    public static boolean checkOverlayPermission(Context context) {
        // canDrawOverlays exists only from API 23, so this method must not be reached below M.
        // When it reports false, the view probe below gives a second answer.
        if (Settings.canDrawOverlays(context)) {
            return true;
        }

        // Probe the permission by adding and removing a zero-sized view
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            // A 0x0 view that is unfocusable, untouchable and of the overlay type is added and
            // then removed at once. If adding it throws, the permission counts as missing, and any
            // exception at all yields false.
            View temp = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, SdkUtils.getOverlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            temp.setLayoutParams(params);
            windowManager.addView(temp, params);
            windowManager.removeView(temp);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private boolean checkThirdVendorPermission(Context context) {
        return ThirdVendorPermission.checkPermission(context);
    }

    private boolean checkFirstVendorPermission(Context context) {
        return FirstVendorPermission.checkPermission(context);
    }

    private boolean checkSecondVendorPermission(Context context) {
        return SecondVendorPermission.checkPermission(context);
    }

    private boolean checkFourthVendorPermission(Context context) {
        return FourthVendorPermission.checkPermission(context);
    }

    private boolean checkPermissionReflectively(Context context) {
        // Starts as true, so the method reports the permission as granted below M and whenever the
        // reflective call fails.
        Boolean result = true;
        if (RomUtils.isSecondVendorRom()) {
            return checkSecondVendorPermission(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception ex) {
                Log.e("FloatWindowManager", Log.getStackTraceString(ex));
            }
        }
        return result;
    }

    /**
     * Always goes through LitePermissionsActivity, whatever the ROM type.
     */
    public void requestFloatPermission(Context context) {
        startPermissionActivity(context);
    }


    public static void openFourthVendorSettings(Context context) {
        FourthVendorPermission.openPermissionSettings(context);
    }

    public static void openThirdVendorSettings(Context context) {
        ThirdVendorPermission.openPermissionSettings(context);
    }

    public static void openSecondVendorSettings(Context context) {
        SecondVendorPermission.openPermissionSettings(context);
    }

    public static void openFirstVendorSettings(Context context) {
        FirstVendorPermission.openPermissionSettings(context);
    }

    public static void requestOverlayPermission(Context context) {
        if (RomUtils.isSecondVendorRom()) {
            openSecondVendorSettings(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The action name is read through reflection, and the package: URI opens the
                // overlay page for this app's own package. On other ROMs below M the method does
                // nothing, and errors are only logged.
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                String action = field.get(null).toString();
                Intent intent = new Intent(action);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception ex) {
                Log.e("FloatWindowManager", Log.getStackTraceString(ex));
            }
        }
    }

    private void startPermissionActivity(Context context) {
        Intent intent = new Intent(context, LitePermissionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses request code 0 and flags 0. Sending the PendingIntent starts the activity, and if
        // it was cancelled the same intent is started directly. NEW_TASK lets this run from a
        // non-activity context.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException ex) {
            context.startActivity(intent);
        }
    }

}
