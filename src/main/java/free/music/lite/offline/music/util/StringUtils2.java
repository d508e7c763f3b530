package free.music.lite.offline.music.util;

import android.text.TextUtils;

import com.textkit.core.util.TextNormalizer;

import java.util.Arrays;
import java.util.Locale;

public class StringUtils2 {

    /**
     * Returns false if either side is null or empty. Both sides are lowercased with English rules
     * and stripped of plain spaces before the substring check.
     */
    public static boolean containsIgnoringSpaces(String source, String other) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(other)) {
            return false;
        }
        source = TextNormalizer.normalize(source, "").toLowerCase(Locale.ENGLISH).replace(" ", "");
        other = TextNormalizer.normalize(other, "").toLowerCase(Locale.ENGLISH).replace(" ", "");
        return source.contains(other);
    }

    /**
     * The text as given, "" for null. The literals that went through here were removed from the
     * code, and nothing is decoded.
     */
    public static String decrypt(String text) {
        return text == null ? "" : text;
    }

    /**
     * Equal lengths and equal elements in order; two nulls are equal.
     */
    public static boolean arrayEquals(String[] first, String[] second) {
        return Arrays.equals(first, second);
    }
}
