/*
 * Schedules and cancels one wall-clock alarm that sends a broadcast with a fixed action string.
 * setAlarm always calls cancelAlarm first, and both methods build the same PendingIntent (request
 * code 0, flags 0), so cancelAlarm removes exactly what setAlarm scheduled.
 */
package free.music.lite.offline.music.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 提供了对AlarmService管理的辅助类
 *
 */
public class AlarmHelper {
    public static void setAlarm(Context context, long nextUpdateTime) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        cancelAlarm(context);
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent("online.oflline.music.player.local.player.Notification"), 0);
        if (alarmManager == null) {
            return;
        }
        // Below KitKat set() is used. From KitKat on, setWindow lets the alarm fire anywhere in
        // the 1000 ms after nextUpdateTime. A SecurityException there is only printed, and no
        // alarm is left scheduled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC, nextUpdateTime, intent);
        } else {
            try {
                alarmManager.setWindow(AlarmManager.RTC, nextUpdateTime, 1000, intent);
            } catch (SecurityException pe) {
                pe.printStackTrace();
            }
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0,
                    new Intent("online.oflline.music.player.local.player.Notification"), 0));
        }
    }
}
