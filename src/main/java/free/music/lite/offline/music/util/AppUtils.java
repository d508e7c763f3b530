/*
 * Static helpers that report on the running device and app package: the installed version code,
 * lock, screen and call state, the current process name, layout direction, and a SHA-1 fingerprint
 * of a package's first signature. The methods share no state and each stands alone. Most read a
 * system service from the given Context and return a fixed answer when that service is missing.
 */
package free.music.lite.offline.music.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.common.io.BaseEncoding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.offline.music.player.downloader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {

    public static  int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        // The ComponentName's package is the context's own package, so the version code returned
        // is this app's. A null context or any lookup failure gives -1.
        ComponentName name = new ComponentName(context, context.getClass());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }

    }

    public static String getVersionName() {
        // Returns a fixed string; unlike getVersionCode, it does not read the installed package.
        return "1.0.5";
    }

    public static boolean isKeyguardLocked(Context context) {
        final KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as locked, so callers take the locked branch in that
        // case.
        return mKeyguardManager == null || mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOff(Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen on, the opposite default to isKeyguardLocked.
        return powerManager != null && !powerManager.isScreenOn();
    }

    public static  String getProcessName(Context context) {
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes. trim() strips them
            // because it removes every char at or below U+0020.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            // Any failure here falls back to the ActivityManager lookup, including readLine
            // returning null and trim() then throwing.
            return getProcessNameFromActivityManager(context);
        }
    }

    private static String getProcessNameFromActivityManager(Context context) {
        int mPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // Returns an empty string, not null, when the service is missing or no running process
            // matches this pid.
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == mPid) {
                return info.processName;
            }
        }
        return "";
    }

    public static boolean isCallIdle(Context context) {
        final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as idle, so a device without telephony always reports
        // no call in progress.
        return telManager == null || telManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    public static void openImagePicker(BaseFragment fragment) {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            // The picked image comes back to the fragment's onActivityResult with request code
            // 1003. If no app can pick an image, a toast shows instead.
            fragment.startActivityForResult(pickPhoto, 1003);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getAppContext(), R.string.activity_not_found_lite, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isLtrLayout() {
        // The direction follows LanguageManager.resolveLocale(), so a right-to-left language such
        // as Arabic or Hebrew makes this false.
        final int direction = TextUtils.getLayoutDirectionFromLocale(LanguageManager.resolveLocale());
        return direction == View.LAYOUT_DIRECTION_LTR;
    }

    public static String getSignatureHash(String packageName, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                byte[] signatureShaBytes;
                // The digest covers only the first signature's raw bytes, and further signatures
                // are ignored. base16 turns the 20-byte digest into 40 uppercase hex characters.
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                signatureShaBytes = md.digest();
                String sha1 = BaseEncoding.base16().encode(signatureShaBytes);
                return sha1;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns null when the package is not installed, has no signatures, or SHA-1 is
        // unavailable. Other exceptions propagate.
        return null;
    }
}
