/*
 * Feeds push messages to the app by two routes: calling the messaging service's onMessageReceived
 * directly, and building the splash screen with a launch intent that carries a "from" extra. The
 * first test follows a song push from its notification to playback. The notification's content
 * intent is replayed into a new main page, and the play service must end up on the pushed song.
 * The second test checks that a rate-topic launch finishes the splash and opens the store page of
 * this app's own package. Both tests wait by polling, because the notification and the activity
 * start are not immediate.
 */
package free.music.lite.offline.music.firebase;

import static free.music.lite.offline.music.TestApp.installApp;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.splash.LiteSplashActivity;
import free.music.lite.offline.music.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/**
 * Push messages as the host hands them over: to the app's messaging service while it runs, or as
 * the launch extras of a tapped system notification (the splash's "from" path).
 */
@RunWith(StandInRunner.class)
public class MyLiteFirebaseMessagingServiceTest {

    @Test
    public void songPushNotifiesAndItsTapPlaysTheSong() {
        // Each prepared media source reports a 60000 ms duration and becomes prepared after a 100
        // ms delay, so the song the tap starts can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        // Downloads are switched on and the customized page's first use is marked done before the
        // tap below builds the main page.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PlayService player = TestApp.playService();
        Application app = RuntimeEnvironment.getApplication();

        // The service is created through Robolectric so its onCreate runs before the message is
        // handed to it.
        MyLiteFirebaseMessagingService service = Robolectric.buildService(MyLiteFirebaseMessagingService.class).create().get();
        // The notification body "Sunrise Song" is the title the player is later expected to report
        // for the song named by the videoid data.
        service.onMessageReceived(new RemoteMessage("/topics/sound-US-true", Collections.singletonMap("videoid", "SunriseSong"),
                new RemoteMessage.Notification("Song of the day", "Sunrise Song")));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is looked up by id 2, the id the song push is expected to post under;
        // polling covers posting that finishes after this call returns.
        assertTrue(waitFor(() -> shadowOf(notifications).getNotification(2) != null));

        Notification notification = shadowOf(notifications).getNotification(2);
        // The saved intent is what a tap would deliver; building the main page with it replays the
        // user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LiteMainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(LiteMainActivity.class, tap).setup();
        assertTrue(waitFor(() -> player.getCurrentMusic() != null));
        assertEquals("Sunrise Song", player.getCurrentMusic().getTitle());
    }

    @Test
    public void tappedRatePushOnTheSplashOpensTheStore() {
        installApp("com.android.vending", "com.android.vending.AssetBrowserActivity");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The "from" extra carries the topic, as it appears on the launch intent of a tapped
        // notification; a rate topic sends the splash to the store.
        launch.putExtra("from", "/topics/rate-US-false");

        LiteSplashActivity splash = Robolectric.buildActivity(LiteSplashActivity.class, launch).setup().get();
        // The splash finishes itself instead of going on to the main page.
        assertTrue(splash.isFinishing());
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store page is for this app's own package name, whatever the build's id is.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
