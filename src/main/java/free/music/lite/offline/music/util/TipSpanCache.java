package free.music.lite.offline.music.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import free.music.offline.music.player.downloader.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The no-network tip with its inline icon, built once per icon and language.
 */
public class TipSpanCache {

    private static final TipSpanCache INSTANCE = new TipSpanCache();

    private final Map<String, CharSequence> cache = new HashMap<>();

    public static TipSpanCache getInstance() {
        return INSTANCE;
    }

    /**
     * The no-network tip followed by the drawable named like "R.drawable.icon_name"; the text
     * alone when no such drawable exists.
     */
    public synchronized CharSequence getTipSpan(Context context, String drawableName) {
        CharSequence tip = cache.get(drawableName);
        if (tip != null) {
            return tip;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(
                context.getString(R.string.no_network_tips_notification_lite));
        int id = context.getResources().getIdentifier(
                drawableName.replace("R.drawable.", ""), "drawable", context.getPackageName());
        Drawable icon = id == 0 ? null : ContextCompat.getDrawable(context, id);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            int start = builder.length() + 1;
            builder.append("  ");
            builder.setSpan(new ImageSpan(icon), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cache.put(drawableName, builder);
        return builder;
    }

    /**
     * Drops the built tips, e.g. after the language changed.
     */
    public synchronized void clearCache() {
        cache.clear();
    }

    /**
     * A count in short form for the context's language: 999, 1.2K, 3.4M, 5.6B.
     */
    public static String formatCount(Context context, long count) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 999950) {
            return String.format(locale, "%.1fK", count / 1000f);
        }
        if (count < 999950000) {
            return String.format(locale, "%.1fM", count / 1000000d);
        }
        return String.format(locale, "%.1fB", count / 1000000000f);
    }
}
