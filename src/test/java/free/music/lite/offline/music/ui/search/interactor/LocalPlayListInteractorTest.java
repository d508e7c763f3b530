/*
 * Installs three media-store songs and allows storage, then plays two of them from the local songs
 * tab. Afterwards it opens the "Recently played" and "Recently added" lists from the music store
 * tab's header. open clicks a header entry and returns the view of the detail fragment, which is
 * looked up by its class-name tag. titles reads the tv_title of each row the recycler currently
 * shows. The detail views are kept and read again after each wait, so the checks see the list
 * after it is rebound.
 */
package free.music.lite.offline.music.ui.search.interactor;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListDetailActivity;
import free.music.lite.offline.music.musicstore.fragment.LiteLocalMusicActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The music store tab's recent lists: "Recently played" holds the songs played, the last one
 * first, and follows each new play; "Recently added" holds the local songs.
 */
@RunWith(StandInRunner.class)
public class LocalPlayListInteractorTest {

    @Test
    public void recentlyPlayedFollowsThePlaysAndRecentlyAddedHoldsTheLocalSongs() {
        // The shadow media player reports a 180000 ms duration and a 100 ms preparation delay for
        // every source, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000),
                song(13, "Night", "Ann", 5, 200_000));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        // Storage is granted before any screen reads the local songs.
        HostMediaStore.allowStorage(activity);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(500);

        // Two songs are played from the local songs tab.
        activity.findViewById(R.id.play_list_local).performClick();
        TestApp.idle(1000);
        Fragment local = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName());
        View songs = local.getChildFragmentManager().getFragments().get(0).getView();
        // Evening is played first and Morning second, so Morning is the last one played and is
        // expected at the top of the recent list.
        for (String title : new String[]{"Evening", "Morning"}) {
            assertTrue(TestApp.waitFor(() -> TestApp.clickText(songs, title)));
            // Waiting until the current title matches makes each play current before the next
            // click, so both plays are recorded in order.
            TestApp.waitFor(() -> service.isPlaying() && title.equals(service.getCurrentMusic().getTitle()));
            TestApp.idle(500);
        }
        activity.onBackPressed();
        TestApp.idle(500);

        View recent = open(activity, R.id.play_list_recentplay);
        TestApp.waitFor(() -> titles(recent).size() == 2);
        // Last played comes first: Morning, then Evening.
        assertEquals("[Morning, Evening]", titles(recent).toString());
        // Playing from it moves the song to the top.
        assertTrue(TestApp.clickText(recent, "Evening"));
        // Only the top row is awaited; the full order is checked after the current song is
        // confirmed.
        TestApp.waitFor(() -> titles(recent).get(0).equals("Evening"));
        assertEquals("Evening", service.getCurrentMusic().getTitle());
        assertEquals("[Evening, Morning]", titles(recent).toString());
        activity.onBackPressed();
        TestApp.idle(500);

        View added = open(activity, R.id.play_list_recentadd);
        TestApp.waitFor(() -> titles(added).size() == 3);
        // Night was never played but is still listed, since this list holds the local songs and
        // not the plays.
        assertEquals("[Morning, Evening, Night]", titles(added).toString());
        assertEquals("3 songs", ((TextView) added.findViewById(R.id.tv_music_count)).getText().toString());
    }

    private static View open(LiteMainActivity activity, int headerEntry) {
        activity.findViewById(headerEntry).performClick();
        TestApp.idle(1000);
        return activity.getSupportFragmentManager().findFragmentByTag(LitePlayListDetailActivity.class.getName()).getView();
    }

    /**
     * Every row is expected to have a tv_title; a row without one would throw NullPointerException
     * in the cast chain.
     */
    private static List<String> titles(View page) {
        ViewGroup list = page.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
