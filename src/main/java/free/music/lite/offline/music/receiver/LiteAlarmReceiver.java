/*
 * Handles reminders at fixed hours of the day. When the Notification action arrives, it schedules
 * the next alarm through AlarmHelper at the time given by getNextAlarmTime. If no activity of the
 * app is counted as open, it also forwards that action to PlayService as a command.
 * shouldTriggerAlarm lets callers check whether an hour is an alarm hour whose count for the day
 * is still under five.
 */
package free.music.lite.offline.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.AlarmHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LiteAlarmReceiver extends BroadcastReceiver {

    /**
     * Must stay in ascending order: the search takes the first hour greater than the current one,
     * and the wrap-around uses the last and first entries.
     */
    public static final int[] ALARM_HOURS = new int[]{8, 11, 15, 18};

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.log(LiteAlarmReceiver.class.getSimpleName(), " LiteAlarmReceiver onReceive");
        // A null action is dropped here; the switch below would throw on a null string.
        if (intent.getAction()==null){
            return;
        }
        if (TextUtils.equals(intent.getAction(), "online.oflline.music.player.local.player.Notification")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlarmHelper.setAlarm(context.getApplicationContext(), getNextAlarmTime());
            } else {
                AlarmHelper.setAlarm(context.getApplicationContext(), getNextAlarmTime());
            }
        }

        String action = intent.getAction();
        switch (action) {
            case "online.oflline.music.player.local.player.Notification":
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // When an activity is open, no command is sent, but the next alarm has already
                // been scheduled above.
                if(LiteMusicApplication.getInstance().getActivityCount() > 0){
                    return;
                }
                PlayService.sendCommand(context, "online.oflline.music.player.local.player.Notification");
                break;
        }
    }

    /**
     * 用来获取当天可以提醒的时间点
     */
    public static long getNextAlarmTime() {
        // Worked cases: at 9 the search finds 11, giving 11:00:00.000 today. At 11 it finds 15,
        // because the comparison is strict. At 18 or later it wraps to 8, which falls earlier than
        // now today, so a day is added and the result is 8:00 tomorrow.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Calendar calendar = new GregorianCalendar();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int nextHour = hour;
        for (int i : ALARM_HOURS) {
            if (hour < i) {
                nextHour = i;
                break;
            }
        }

        // No later alarm hour today: wrap around to the first one
        int realTimeHour = hour >= ALARM_HOURS[ALARM_HOURS.length - 1] ? ALARM_HOURS[0] : nextHour;

        calendar.set(Calendar.HOUR_OF_DAY, realTimeHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long result = calendar.getTimeInMillis();
        if (result < now) {
            // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int.
            result += 24 * 3600 * 1000;
        }
        return result;
    }

    /**
     * 获取当天指定小时消息提醒次数,低于五次时才予以通知
     */
    public static boolean shouldTriggerAlarm(int hour, int count) {
        // True only when the hour is one of ALARM_HOURS and the count is below five. For example,
        // hour 15 with count 4 gives true, count 5 gives false, and hour 9 always gives false.
        for (int i : ALARM_HOURS) {
            if (i == hour && count < 5) {
                return true;
            }
        }
        return false;
    }
}
