/*
 * Tests a user playlist's detail page end to end in the main screen. It seeds three songs and a
 * playlist holding all of them, then opens that playlist from the music store tab. On that one
 * page it removes a song through the row menu, plays all, and taps a song, and after each step it
 * checks the page view, the DAO session and the play service. The steps depend on their order: the
 * removal has to come first, so that play all starts on the song that is then at the top.
 */
package free.music.lite.offline.music.musicstore.activity;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist's page from the music store tab: play all, play from a tapped song, and remove a song
 * from the playlist through its menu.
 */
@RunWith(StandInRunner.class)
public class LitePlayListDetailActivityTest {

    @Test
    public void playsTheListAndItsMenuRemovesASong() {
        // Every data source the player opens reports a 180-second duration and finishes preparing
        // after 100 ms, so playback can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000),
                song(13, "Night", "Ann", 5, 200_000));
        DaoSession session = DaoManager.getInstance().getSession();
        // insert returns the new row id; the song links below use it, and it is later compared
        // with the playing song's playlist id.
        long roadTrip = session.getPlayListDao().insert(new PlayList(null, "Road trip", 1L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        // Links songs 11 to 13 to the playlist; the page lists them in reverse of this insertion
        // order, as the [Night, Evening, Morning] assertion shows.
        for (long song = 11; song <= 13; song++) {
            session.getPlayMusicTableDao().insert(new PlayMusicTable(null, roadTrip, 0L, song, song, 0L, 0L));
        }
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        TestApp.idle(1000);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(1000);
        // waitFor retries the click until the row is bound and returns false if it never is, which
        // fails the assertion.
        assertTrue(TestApp.waitFor(() -> TestApp.clickText(activity.findViewById(R.id.rvSongs), "Road trip")));
        TestApp.idle(1000);
        // The detail page is a fragment added with its class name as tag, so it is found by that
        // tag.
        View page = activity.getSupportFragmentManager().findFragmentByTag(LitePlayListDetailActivity.class.getName()).getView();
        TestApp.waitFor(() -> titles(page).size() == 3);
        assertEquals("3 songs", ((TextView) page.findViewById(R.id.tv_music_count)).getText().toString());
        assertEquals("[Night, Evening, Morning]", titles(page).toString());

        // The song's menu → Remove: it leaves this playlist (the song itself stays).
        ViewGroup list = page.findViewById(R.id.recyclerView);
        // Row 0 is Night, so Night is the song removed from the playlist.
        list.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        TestApp.idle(500);
        assertTrue(TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove"));
        // Waits until both the shown rows and the link table are down to two, since the removal
        // reaches the screen and the database separately.
        TestApp.waitFor(() -> titles(page).size() == 2 && session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(roadTrip)).count() == 2);
        assertEquals("2 songs", ((TextView) page.findViewById(R.id.tv_music_count)).getText().toString());
        assertEquals("[Evening, Morning]", titles(page).toString());
        assertEquals(2, session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(roadTrip)).count());
        // The music table still holds all three songs, so only the playlist link was deleted.
        assertEquals(3, session.getMusicDao().count());

        // Play all starts the list at its first song.
        page.findViewById(R.id.iv_play_all).performClick();
        TestApp.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        assertEquals("Evening", service.getCurrentMusic().getTitle());
        // The current song carries the playlist id as a string, which ties the playing queue to
        // this playlist.
        assertEquals(String.valueOf(roadTrip), service.getCurrentMusic().playListId);

        // A tapped song plays from there.
        assertTrue(TestApp.clickText(page, "Morning"));
        TestApp.waitFor(() -> "Morning".equals(service.getCurrentMusic().getTitle()));
        assertEquals("Morning", service.getCurrentMusic().getTitle());
        // Morning is index 1 of [Evening, Morning], so the tap plays the whole list and starts at
        // the tapped position.
        assertEquals(1, service.getCurrentIndex());
    }

    /**
     * Collects the titles of the rows the list has as children, top to bottom; only laid-out rows
     * are children, so the result is what is on screen.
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
