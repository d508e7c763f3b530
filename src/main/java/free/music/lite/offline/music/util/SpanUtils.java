package free.music.lite.offline.music.util;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /**
     * The text with its first occurrence of part drawn at textSizePx in color; the text as it is
     * when part does not occur.
     */
    public static CharSequence highlightText(String text, String part, int textSizePx, int color, int flags) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start < 0) {
            return span;
        }
        int end = start + part.length();
        span.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, flags);
        span.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return span;
    }
}
