/*
 * Reports whether the device has a connected network and what kind it is, all from the active
 * NetworkInfo of the ConnectivityManager. isNetworkAvailable, isConnected and isNetworkConnected
 * give the same answer, and getNetworkType maps the same info to the private TYPE_ codes. A null
 * context or a missing service counts as no network.
 */
package free.music.lite.offline.music.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** No active network. */
    private static final int TYPE_NONE = 0;
    /** An active network that is not connected. */
    private static final int TYPE_DISCONNECTED = 1;
    private static final int TYPE_WIFI = 2;
    /** Connected through another network, e.g. ethernet. */
    private static final int TYPE_OTHER = 3;
    private static final int TYPE_MOBILE = 4;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up through the application context. If it is missing, the result
        // is the same as having no active network.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * One of the TYPE_ constants: 0 and 1 mean no usable network, 4 a mobile connection.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return TYPE_NONE;
        }
        // Connection is checked before type, so a Wi-Fi network that is still connecting gives 1,
        // not 2.
        if (!info.isConnected()) {
            return TYPE_DISCONNECTED;
        }
        // Only Wi-Fi and mobile get their own codes. Every other connected type, such as ethernet,
        // falls to 3.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }
}
