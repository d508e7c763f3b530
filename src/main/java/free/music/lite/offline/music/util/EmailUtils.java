package free.music.lite.offline.music.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class EmailUtils {

    /**
     * Opens the user's mail app with a new mail to the address; nothing happens without one.
     */
    public static void sendEmail(Activity activity, String address) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no mail app
        }
    }
}
