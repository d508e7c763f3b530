/*
 * Checks what the boot-completed broadcast sets in motion. The receiver only asks for services to
 * start, and Robolectric does not run started services on its own. Each test therefore reads the
 * queued start intent and runs PlayService with it by hand. The second test fakes an older SDK
 * level, runs the broadcast, and puts the real level back before asserting. It then follows the
 * protect-service action through binding and rebinding.
 */
package free.music.lite.offline.music.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.service.ProtectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * After a reboot the system's BOOT_COMPLETED brings PlayService up again (its reminder alarm and
 * receivers); before Android N it also keeps ProtectService bound to keep the process alive.
 */
@RunWith(StandInRunner.class)
public class LiteBootCompletedReceiverTest {

    @Test
    public void bootStartsThePlayServiceWhichSetsItsAlarmAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the queue first means the next started service read below can only come from
        // this broadcast, not from app startup or an earlier test.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle(200);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), start.getComponent().getClassName());
        // A plain start carries no action; the pre-Nougat path below is told apart by its
        // protect-service action instead.
        assertNull(start.getAction());
        // The receiver's start request is only recorded, so the service is built with that same
        // intent and its start command run here to observe the alarm and the noisy-audio receiver.
        Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)));
    }

    @Test
    public void beforeNougatBootKeepsProtectServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // The real SDK level is saved so it can be put back whatever the broadcast does.
        int sdk = Build.VERSION.SDK_INT;
        // Build.VERSION_CODES.M is API 23, one below Nougat, so the receiver takes its
        // older-device branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            TestApp.idle(200);
        } finally {
            // Restoring in finally keeps later tests in the same JVM from seeing API 23 even if
            // delivery throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE", start.getAction());

        ComponentName protect = new ComponentName(app, ProtectService.class);
        // Robolectric hands this binder to any connection that binds ProtectService, so
        // PlayService's bind can complete.
        shadowOf(app).setComponentNameAndServiceForBindService(protect, new Binder());
        PlayService service = TestApp.playService();
        service.onStartCommand(start, 0, 1);
        TestApp.idle(100);
        // PlayService acts as its own ServiceConnection, which is why the service object itself
        // appears among the bound connections.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(service));

        // ProtectService's process dies: PlayService starts and binds it again.
        service.onServiceDisconnected(protect);
        // The rebind after the disconnect shows up as a fresh start of ProtectService in the
        // started-service queue.
        assertEquals(ProtectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
