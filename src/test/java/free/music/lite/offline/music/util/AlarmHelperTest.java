/*
 * Checks AlarmHelper against Robolectric's shadow AlarmManager. Two setAlarm calls a minute apart
 * must leave one scheduled alarm, at the later time, whose PendingIntent holds a broadcast with
 * the action asserted below. cancelAlarm must then leave nothing scheduled.
 */
package free.music.lite.offline.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the helper is under test
public class AlarmHelperTest {

    @Test
    public void musicAlarmKeepsOnlyTheLatestTimeAndCancels() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Both times lie in the future, one and two minutes ahead. With one alarm left at first +
        // 60 000, the second call must have replaced the first rather than added to it.
        long first = System.currentTimeMillis() + 60_000;
        AlarmHelper.setAlarm(context, first);
        AlarmHelper.setAlarm(context, first + 60_000);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(first + 60_000, alarm.getTriggerAtMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("online.oflline.music.player.local.player.Notification", broadcast.getAction());

        AlarmHelper.cancelAlarm(context);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
