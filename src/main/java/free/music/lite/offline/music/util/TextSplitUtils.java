package free.music.lite.offline.music.util;

import android.text.TextUtils;

public class TextSplitUtils {

    /**
     * Part index of an "Artist - Title" text (0 the artist, 1 the title), trimmed; null when the
     * text has no " - " separator.
     */
    public static String getSplitPart(String text, int index) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(" - ", 2);
        if (parts.length < 2 || index < 0 || index >= parts.length) {
            return null;
        }
        return parts[index].trim();
    }
}
