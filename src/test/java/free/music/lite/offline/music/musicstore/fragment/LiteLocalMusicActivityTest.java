/*
 * Tests the local music page reached from the music store tab. It installs three songs by two
 * artists and checks the song count on the songs tab. It then checks that tapping a song plays the
 * local list from that song, and that the artists tab shows each artist's song count and stores an
 * avatar path for the artist. Last, it opens one artist's song list. The two tabs are child
 * fragments of the local page, reached through its child fragment manager in pager order, and the
 * helpers read rows from the RecyclerViews they show.
 */
package free.music.lite.offline.music.musicstore.fragment;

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
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.activity.LiteLocalDetailActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Music store tab → Local music: the songs tab plays from the tapped song, the artists tab lists
 * each artist with a Last.fm avatar, and an artist opens the list of its songs.
 */
@RunWith(StandInRunner.class)
public class LiteLocalMusicActivityTest {

    @Test
    public void songsPlayFromTheTappedOneAndAnArtistOpensItsSongs() {
        // Each data source reports a 180-second duration and finishes preparing after 100 ms, so
        // the tap can start playback.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
        // Songs 11 and 12 share artist 7 and song 13 has artist 5, so the artists tab should show
        // 2 songs and 1 song.
        HostMediaStore.install(song(11, "Morning", "Neon Avenue", 7, 180_000),
                song(12, "Evening", "Neon Avenue", 7, 200_000), song(13, "Solo", "Ann", 5, 150_000));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        TestApp.idle(1000);

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(500);
        // The Local music link in the store header opens the local page as a fragment tagged with
        // its class name.
        activity.findViewById(R.id.play_list_local).performClick();
        TestApp.idle(1000);
        Fragment local = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName());
        // Child fragment 0 is the songs tab, the first page of the local page's pager.
        View songs = local.getChildFragmentManager().getFragments().get(0).getView();
        TextView count = songs.findViewById(R.id.tv_count);
        TestApp.waitFor(() -> "3 songs".contentEquals(count.getText()));
        assertEquals("3 songs", count.getText().toString());

        // A tap plays the local list from that song.
        assertTrue(TestApp.waitFor(() -> TestApp.clickText(songs, "Evening")));
        TestApp.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        assertEquals("Evening", service.getCurrentMusic().getTitle());
        // The local list is played under a fixed playlist id string instead of a numeric row id.
        assertEquals("LOCAL_PLAY_LIST_ID", service.getCurrentMusic().playListId);

        // The artists tab: each artist with its song count; the avatar comes from Last.fm.
        ((ViewPager) local.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Child fragment 1 exists only after the pager has moved to it, which is why
        // setCurrentItem comes first.
        View artists = local.getChildFragmentManager().getFragments().get(1).getView();
        // Waits for both counts and for the avatar path to be stored on artist 7's row, since the
        // avatar lookup finishes after the counts are shown.
        TestApp.waitFor(() -> "1 songs".equals(songCountOf(artists, "Ann")) && "2 songs".equals(songCountOf(artists, "Neon Avenue"))
                && DaoManager.getInstance().getSession().getArtistDao().load(7L).getAvatarPath() != null);
        assertEquals("2 songs", songCountOf(artists, "Neon Avenue"));
        assertEquals("1 songs", songCountOf(artists, "Ann"));
        assertTrue(DaoManager.getInstance().getSession().getArtistDao().load(7L).getAvatarPath().endsWith("img/artist-2.png"));

        // An artist opens the list of its songs.
        assertTrue(TestApp.clickText(artists, "Neon Avenue"));
        TestApp.idle(1000);
        // Tapping an artist opens a separate local detail fragment, found by its class-name tag.
        View detail = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalDetailActivity.class.getName()).getView();
        TestApp.waitFor(() -> titles(detail).equals("[Morning, Evening]"));
        assertEquals("Neon Avenue", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2 songs", ((TextView) detail.findViewById(R.id.tv_music_count)).getText().toString());
        assertEquals("[Morning, Evening]", titles(detail));
    }

    /**
     * Returns the song count text of the row whose artist name matches, or null if that row is not
     * bound yet; a null simply fails the equals in the wait condition.
     */
    private static String songCountOf(View artists, String name) {
        ViewGroup list = artists.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_artist_name)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_song_count)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Returns the titles as a string so that the wait and the assertion can compare them with one
     * literal.
     */
    private static String titles(View page) {
        ViewGroup list = page.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles.toString();
    }
}
