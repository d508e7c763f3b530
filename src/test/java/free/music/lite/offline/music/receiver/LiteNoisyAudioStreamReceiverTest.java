/*
 * Plays one local song on a real PlayService, then sends the two headset broadcasts through the
 * application. The service's registered receiver is expected to pause on an unplug. It should post
 * notification id 2 on a plug-in. A fake running-services list is installed so the host reports
 * PlayService as running. The notification is asserted absent before the plug-in, so its later
 * presence can only come from that broadcast.
 */
package free.music.lite.offline.music.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.service.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/**
 * The receiver PlayService registers for headset events: unplugging pauses the music, plugging a
 * headset in while the app is in the background posts the headset notification (id 2).
 */
@RunWith(StandInRunner.class)
public class LiteNoisyAudioStreamReceiverTest {

    @Test
    public void unplugPausesAndPlugInInTheBackgroundPostsTheHeadsetNotification() {
        // Each file reports 60 s and prepares in 100 ms, so the song is still playing when the
        // unplug arrives.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Application app = RuntimeEnvironment.getApplication();
        // Screens left by earlier tests are dropped so the app can count as in the background when
        // the headset is plugged in.
        TestApp.dropLeftoverScreens();
        ServiceController<PlayService> controller = Robolectric.buildService(PlayService.class).create();
        PlayService service = controller.get();
        // The host lists the running service, so commands reach it through the event bus.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        Music song = new Music();
        song.setMusicId(9201L);
        song.setTitle("Song");
        song.setPath("/sdcard/Music/song.mp3");
        song.setMusicType(Music.MusicType.LOCAL_MP3);
        service.playAll(Collections.singletonList(song));
        // 500 ms covers the 100 ms preparation with room to spare.
        TestApp.idle(500);
        assertTrue(service.isPlaying());

        // ACTION_AUDIO_BECOMING_NOISY is the broadcast Android sends when audio output is about to
        // switch to the speaker.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestApp.idle(200);
        assertTrue(service.isPaused());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checking for absence first proves the notification below is caused by the plug-in and
        // not by starting playback.
        assertNull(shadowOf(notifications).getNotification(2));
        // In ACTION_HEADSET_PLUG the state extra is 1 for plugged in and 0 for unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        TestApp.idle(200);
        assertNotNull(shadowOf(notifications).getNotification(2));
        // Destroying the service unregisters its receivers so they do not fire in later tests.
        controller.destroy();
    }
}
