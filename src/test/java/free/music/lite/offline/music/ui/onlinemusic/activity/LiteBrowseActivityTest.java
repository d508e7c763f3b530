package free.music.lite.offline.music.ui.onlinemusic.activity;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * External-player mode (the app is not shielded and the in-app player is off): a tapped video of a
 * playlist opens its m.youtube page in the browse screen, whose "next" and queue sheet move along
 * the playlist.
 */
@RunWith(StandInRunner.class)
public class LiteBrowseActivityTest {

    @Test
    public void tappedVideoOpensInTheBrowserWhichMovesAlongThePlaylist() {
        TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        assertTrue(waitFor(() -> clickText(activity.findViewById(R.id.online_recyclerView), "Charts")));
        idle(500);
        View page = activity.getSupportFragmentManager().findFragmentByTag(LiteYoutubePlayListFragment.class.getName()).getView();
        RecyclerView videos = page.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> videos.getChildCount() >= 2));
        // "Top Hits" lists Night Drive, City Lights, Sunrise Song, (an ad), Ocean Breeze.
        assertTrue(clickText(videos, "City Lights"));
        idle(500);

        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiteBrowseActivity.class.getName(), browse.getComponent().getClassName());
        LiteBrowseActivity browser = Robolectric.buildActivity(LiteBrowseActivity.class, browse).setup().get();
        idle(500);
        WebView web = browser.findViewById(R.id.apps_webview);
        assertEquals("https://m.youtube.com/watch?v=CityLights1", shadowOf(web).getLastLoadedUrl());

        browser.findViewById(R.id.iv_next).performClick();
        idle(600);
        assertEquals("https://m.youtube.com/watch?v=SunriseSong", shadowOf(web).getLastLoadedUrl());

        // The queue sheet lists the playlist; a tapped row opens there.
        browser.findViewById(R.id.iv_list).performClick();
        idle(600);
        DialogFragment sheet = (DialogFragment) browser.getSupportFragmentManager().getFragments().get(0);
        Dialog dialog = sheet.getDialog();
        RecyclerView queue = dialog.findViewById(R.id.recyclerView);
        assertTrue(clickText(queue, "Night Drive"));
        idle(600);
        assertEquals("https://m.youtube.com/watch?v=NightDrive1", shadowOf(web).getLastLoadedUrl());
    }
}
