/*
 * Tests the online artist pages in the main screen, which are opened the way the app opens a page
 * (NavigationUtils.openFragmentInMain). It plays an artist's songs from the list's play button and
 * plays all from a tapped artist's page. It then opens that artist's albums and checks that an
 * album shows as a YouTube playlist page. Each step reads the topmost fragment, so the pages have
 * to be opened in this order, and the play service's queue is checked after each play action.
 */
package free.music.lite.offline.music.musicstore.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.search.fragment.PlayListActivity;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The online artists of the app API: the list's play button plays an artist's songs, a tapped
 * artist's page lists and plays its songs, and its albums open as YouTube playlists. Nothing in
 * the app opens the list or the album page, so they are opened as the app opens a page in the main
 * screen (NavigationUtils.openFragmentInMain).
 */
@RunWith(StandInRunner.class)
public class LiteOnlineArtistListFragmentTest {

    @Test
    public void artistsPlayAndTheirSongsAndAlbumsOpen() {
        // Both preferences are set before any page opens, so the pages read them when they build
        // their rows.
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        // The play buttons and "play all" show when downloads are on.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();

        NavigationUtils.openFragmentInMain(activity, LiteOnlineArtistListFragment.class, null);
        idle(500);
        // top returns the page just opened, and its list is read after a short idle so the view
        // exists.
        RecyclerView artists = top(activity).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> artists.getChildCount() == 3));
        assertEquals("[The Sunrise Band, Neon Avenue, Mara Lind]", texts(artists, R.id.content_item_tv));
        // Row 1 is the second artist; its play button replaces the queue with that artist's two
        // songs.
        artists.getChildAt(1).findViewById(R.id.playlist_play_pause).performClick();
        // The wait holds until playback has started and the queue holds exactly these titles in
        // order.
        assertTrue(waitFor(() -> service.isPlaying() && "[City Lights, Night Drive]".equals(titles(service.getQueue()))));

        assertTrue(clickText(artists, "The Sunrise Band"));
        idle(500);
        View page = top(activity).getView();
        assertEquals("The Sunrise Band", ((TextView) page.findViewById(R.id.tv_artist_name)).getText().toString());
        RecyclerView songs = page.findViewById(R.id.recyclerView);
        // Checks at least three rows rather than an exact count, since the queue assertion below
        // fixes which songs are played.
        assertTrue(waitFor(() -> songs.getChildCount() >= 3));
        // The floating bar plays every song of the page, and the queue starts with the first one.
        page.findViewById(R.id.floating_bar).performClick();
        assertTrue(waitFor(() -> "[Sunrise Song, Morning Dew, Golden Hour]".equals(titles(service.getQueue()))));
        assertEquals("Sunrise Song", service.getCurrentMusic().getTitle());

        // The albums of the artist the page shows; one opens as its YouTube playlist.
        Bundle artist = top(activity).getArguments();
        NavigationUtils.openFragmentInMain(activity, LiteOnlineArtistAlbumFragment.class, artist);
        idle(500);
        RecyclerView albums = top(activity).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> albums.getChildCount() >= 1));
        assertTrue(clickText(albums, "Morning Light"));
        idle(500);
        // Tapping an album pushes a YouTube playlist page, which becomes the top fragment.
        assertTrue(top(activity) instanceof PlayListActivity);
        RecyclerView tracks = top(activity).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> tracks.getChildCount() >= 3));
        assertEquals("[Sunrise Song, Morning Dew, Golden Hour]", texts(tracks, R.id.yt_title));
    }

    /**
     * Fragments come back in the order they were added, so the last one is the page most recently
     * opened.
     */
    private static Fragment top(LiteMainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Rows that lack the given view are skipped, so headers do not add empty entries.
     */
    private static String texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts.toString();
    }

    /**
     * Turns the queue into a bracketed title string, so one equals can check both its order and
     * its contents.
     */
    private static String titles(List<Music> queue) {
        List<String> titles = new ArrayList<>();
        for (Music music : queue) {
            titles.add(music.getTitle());
        }
        return titles.toString();
    }
}
