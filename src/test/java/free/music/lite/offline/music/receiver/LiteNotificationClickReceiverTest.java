/*
 * Checks the network-lost notice posted by a running PlayService while no screen is open. The test
 * removes the active network and sends the Wi-Fi state broadcast. It inflates the notification's
 * RemoteViews to check the title. It then fires the content intent and builds the activity that it
 * starts. Last, it checks that this activity shows the local-music fragment.
 */
package free.music.lite.offline.music.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.musicstore.fragment.LiteLocalMusicActivity;
import free.music.lite.offline.music.play.activity.LiteBannerActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A notification whose tap goes through the NOTIFICATION_CLICK broadcast: the network-lost notice
 * PlayService posts while the app is in the background opens the local music page.
 */
@RunWith(StandInRunner.class)
public class LiteNotificationClickReceiverTest {

    @Test
    public void networkLostNoticeOpensTheLocalMusicPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The connectivity state read by the service is guarded by ACCESS_NETWORK_STATE, so it is
        // granted before any check runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Dropping screens from earlier tests leaves the app in the background, where the notice
        // is posted.
        TestApp.dropLeftoverScreens();
        // Only a running PlayService posts the notice, so one is obtained before the network
        // drops.
        TestApp.playService();
        // The host loses its network and says so.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Simulated time is advanced by 5.5 s before the notification is read.
        TestApp.idle(5500);

        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertNotNull(notice);
        // Applying the RemoteViews into a throwaway FrameLayout inflates the notice's layout, so
        // its title text can be read.
        TextView title = notice.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.common_notify_title_txt);
        assertEquals(app.getString(R.string.no_network_tips_notification_lite), title.getText().toString());

        // Clearing earlier activity starts makes the next one read come from the notice's tap.
        shadowOf(app).clearNextStartedActivities();
        // Sending the content intent stands in for the user's tap on the notice.
        notice.contentIntent.send();
        TestApp.idle(200);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteBannerActivity.class.getName(), page.getComponent().getClassName());
        // The activity is built with the started intent, so its extras choose which fragment it
        // opens.
        LiteBannerActivity activity = Robolectric.buildActivity(LiteBannerActivity.class, page).setup().get();
        TestApp.idle(500);
        // The fragment is looked up by a tag equal to the LiteLocalMusicActivity class name.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName()));
    }
}
