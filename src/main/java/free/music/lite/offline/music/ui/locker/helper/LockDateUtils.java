package free.music.lite.offline.music.ui.locker.helper;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * The lock screen's date and clock, in the device's formats.
 */
public class LockDateUtils {

    /**
     * Today's weekday and date, e.g. "Monday, March 4".
     */
    public static String formatDate(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * The time, 12 or 24 hours as the device is set.
     */
    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }
}
