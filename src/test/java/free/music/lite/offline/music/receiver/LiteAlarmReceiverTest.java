/*
 * Sets the default time zone so that local time is 8:00:30, starts the play service, and checks
 * the alarm it schedules and the reminder produced when that alarm fires. The time zone is
 * JVM-wide state, so it is saved when the test object is made and restored after each test. Hours
 * are read in that zone through Calendar.
 */
package free.music.lite.offline.music.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The reminder alarm PlayService sets: when it goes off with no screen open, the next one is set
 * and PlayService posts the reminder of that hour (id 2), which opens the main page.
 */
@RunWith(StandInRunner.class)
public class LiteAlarmReceiverTest {

    /**
     * Captured when the test object is created, before setLocalTime changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void morningAlarmPostsTheGreetingAndSetsTheNextAlarm() {
        setLocalTime(8);
        Application app = RuntimeEnvironment.getApplication();
        TestApp.dropLeftoverScreens();
        PlayService service = TestApp.playService();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // At 8:00:30 local time, the next scheduled alarm falls in hour 11.
        assertEquals(11, hourOf(alarm.getTriggerAtMs()));

        alarms.fireAlarm(alarm);
        TestApp.idle(200);
        // Commands queued when the alarm fires are delivered to the service before the checks.
        TestApp.deliverCommands(service);
        TestApp.idle(200);

        // The clock has not moved, so the alarm set after firing falls in hour 11 again.
        assertEquals(11, hourOf(alarms.peekNextScheduledAlarm().getTriggerAtMs()));
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertNotNull(reminder);
        TextView title = reminder.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.common_notify_title_txt);
        assertEquals(app.getString(R.string.notification_one_lite), title.getText().toString());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(LiteMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8点", open.getStringExtra("come_from_notification"));
    }

    /** The host's clock: the device's time zone is set so that it is now hour:00:30 there. */
    private static void setLocalTime(int hour) {
        long day = 24 * 3600_000L;
        // The wanted time of day minus the current UTC time of day, both in ms, gives the zone
        // offset. Java's % keeps the sign, so the result may be negative. Example: at 20:00 UTC,
        // 28800000 + 30000 - 72000000 = -43170000, which is -11:59:30, so local time is 08:00:30.
        long offset = (hour * 3600_000L + 30_000L - System.currentTimeMillis() % day) % day;
        // Folds the offset into the range of plus or minus 12 h. For example, at 23:00 UTC the raw
        // value is -15 h (-14:59:30), which becomes +9 h (+9:00:30), and 23:00 + 9 h gives
        // 08:00:30.
        if (offset > day / 2) {
            offset -= day;
        } else if (offset < -day / 2) {
            offset += day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Host"));
    }

    /**
     * Calendar.getInstance uses the default zone, so hours come out in the zone that setLocalTime
     * set.
     */
    private static int hourOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
