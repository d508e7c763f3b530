/*
 * Plays two local songs through the play service and checks the notification it posts under id 1:
 * its channel, its ongoing flag and the title it shows. The notification's RemoteViews are
 * inflated into real views so their buttons can be clicked, and the resulting commands are
 * delivered to the service before each effect is read. The content intent is then replayed to
 * start the main page.
 */
package free.music.lite.offline.music.notification;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The playback notification: it shows the playing track, its buttons reach the play service, and a
 * tap on it opens the main page with the player sheet open.
 */
@RunWith(StandInRunner.class)
public class LiteMusicCustomNotificationManagerTest {

    @Test
    public void notificationShowsTheTrackAndItsButtonsDriveThePlayer() {
        // Every data source reports a length of 600000 ms (ten minutes) and prepares after 100 ms,
        // so playback never reaches its end during the test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        PlayService service = TestApp.playService();
        Music first = TestApp.localSong(9601L, "Song A");
        Music second = TestApp.localSong(9602L, "Song B");
        service.playAll(Arrays.asList(first, second));
        // The notification is posted only after playback starts, so the test waits for both before
        // reading it.
        waitFor(() -> service.isPlaying() && "Song A".equals(shownTitle(app, notifications)));
        assertEquals("Song A", shownTitle(app, notifications));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID", notification.getChannelId());
        // The ongoing flag keeps the notification in place while the music plays.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The next button: its broadcast comes back to the service as a command.
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.play_notify_next).performClick();
        idle(300);
        TestApp.deliverCommands(service);
        // The next track's notification replaces the old one under the same id 1.
        waitFor(() -> service.isPlaying() && "Song B".equals(shownTitle(app, notifications)));
        assertEquals(second, service.getCurrentMusic());
        assertEquals("Song B", shownTitle(app, notifications));

        // Inflated again from the reposted notification, so the buttons below act on the second
        // track. The favorite and close clicks further down reuse this view.
        big = shadowOf(notifications).getNotification(1).bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.play_notify_play).performClick();
        idle(300);
        TestApp.deliverCommands(service);
        idle(300);
        // The play button toggles, so on a playing service it pauses.
        assertTrue(service.isPaused());

        big.findViewById(R.id.play_notify_favorite).performClick();
        // The favourite is not stored at once, so the database is polled.
        waitFor(() -> DaoManager.getInstance().containsMusic(second));
        assertTrue(DaoManager.getInstance().containsMusic(second));

        // A tap on the notification opens the main page (after its first run), which opens the
        // player sheet.
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // The PendingIntent's saved Intent is read back and used to build the activity as if the
        // notification had been tapped.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(LiteMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION", open.getAction());
        LiteMainActivity main = Robolectric.buildActivity(LiteMainActivity.class, open).setup().get();
        idle(1500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(main.findViewById(R.id.banner)).getState());

        // The close button stops the player and takes the notification away.
        big.findViewById(R.id.play_notify_close).performClick();
        idle(300);
        // Unlike next and play, no commands are delivered here; after a short idle the service is
        // idle and notification 1 has been cancelled.
        assertTrue(service.isIdle());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    private static String shownTitle(Application app, NotificationManager notifications) {
        Notification notification = shadowOf(notifications).getNotification(1);
        // Returns null until a notification with a content view is posted, so the waits above keep
        // polling instead of throwing.
        if (notification == null || notification.contentView == null) {
            return null;
        }
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.play_notify_name)).getText().toString();
    }
}
