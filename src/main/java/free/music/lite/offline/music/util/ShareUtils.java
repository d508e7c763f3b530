package free.music.lite.offline.music.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Offers the text to the apps that accept plain text, through the system chooser.
     */
    public static void shareText(Activity activity, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void share(Activity activity, String text) {
        shareText(activity, text);
    }
}
