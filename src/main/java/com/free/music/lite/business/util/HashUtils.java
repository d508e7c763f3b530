package com.free.music.lite.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Hashes of the app's signing certificate and version lookups.
 */
public class HashUtils {

    /**
     * SHA-1 of the first signing certificate of the context's package as hex; null when the
     * package has no certificate or cannot be read.
     */
    public static String getSignature(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return sha1(signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The certificate hash of the activity's package, or null (see {@link #getSignature}).
     */
    public static String getSignatureHash(Activity activity) {
        return getSignature(activity);
    }

    /**
     * The hash in plain hex: without separators or spaces, lower case; "" for null.
     */
    public static String normalizeHash(String hash) {
        if (hash == null) {
            return "";
        }
        return hash.replace(":", "").replace(" ", "").trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The value sent as the request's sign header: SHA-1 hex of the signature; "" for null.
     */
    public static String sign(String signature) {
        if (signature == null) {
            return "";
        }
        try {
            return sha1(signature.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The version code of the installed package, or -1 when it cannot be read.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String sha1(byte[] bytes) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xff));
        }
        return sb.toString();
    }
}
