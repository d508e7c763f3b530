/*
 * Seeds three saved online playlists, one for each source type, then opens each one from the
 * library tab and checks its page's count label and the queue it plays. Each pass of the loop
 * opens the row, waits for the count and the track list, plays, compares the queue, and presses
 * back. The page is popped before the next row is tapped, so top() finds the newly opened page.
 * The expected counts and titles are what each source's responses give for these ids.
 */
package free.music.lite.offline.music.ui.search.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved online playlists of each source open from the library's "Saved playlists": the server's
 * (video ids from the app API), a YouTube playlist and a SoundCloud playlist; each page counts and
 * plays its tracks.
 */
@RunWith(StandInRunner.class)
public class PlayListActivityTest {

    @Test
    public void savedPlaylistsOfEachSourceOpenCountAndPlay() {
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        // Stored as the favourite buttons store them, with the count still unknown (-1).
        save("Top Hits", OnlinePlayList.OnlinePlayListType.LOCAL, "101");
        save("Morning Light", OnlinePlayList.OnlinePlayListType.YOUTUBE, "PLsunriseMorningLight");
        save("Night Sets", OnlinePlayList.OnlinePlayListType.SOUND_CLOUD, "2001");
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(500);
        RecyclerView library = activity.findViewById(R.id.rvSongs);
        // The saved playlists sit at the end of the library list, so it is scrolled there to lay
        // their rows out.
        library.scrollToPosition(library.getAdapter().getItemCount() - 1);
        idle(500);

        // Each row holds the playlist name, the expected count label, and the expected queue as
        // List.toString prints it.
        String[][] playlists = {
                {"Top Hits", "4 songs", "[Sunrise Song, City Lights, Ocean Breeze, Night Drive]"},
                {"Morning Light", "3 songs", "[Sunrise Song, Morning Dew, Golden Hour]"},
                {"Night Sets", "3 songs", "[Night Swim, Night Market, Late Night Tapes]"}};
        for (String[] playlist : playlists) {
            assertTrue(playlist[0], clickText(library, playlist[0]));
            idle(500);
            View page = top(activity).getView();
            TextView count = page.findViewById(R.id.tv_music_count);
            // Waiting for the exact label confirms that the -1 count was replaced once the tracks
            // loaded.
            assertTrue(playlist[0], waitFor(() -> playlist[1].contentEquals(count.getText())));
            RecyclerView tracks = page.findViewById(R.id.recyclerView);
            // More than one item is required before play, so the track list has loaded.
            assertTrue(playlist[0], waitFor(() -> tracks.getAdapter().getItemCount() > 1));

            page.findViewById(R.id.floating_bar).performClick();
            // The queue is compared in its exact order, for example "[Night Swim, Night Market,
            // Late Night Tapes]" for the SoundCloud list.
            assertTrue(playlist[0], waitFor(() -> service.isPlaying() && playlist[2].equals(titles(service.getQueue()))));
            // Popping the page keeps top() pointing at the next page that opens.
            activity.onBackPressed();
            idle(500);
        }
    }

    /**
     * A null id lets the database assign the key. The other fixed arguments are the same for all
     * three rows, and -1 is the unknown count.
     */
    private static void save(String name, OnlinePlayList.OnlinePlayListType type, String address) {
        OnlinePlayList list = new OnlinePlayList(null, name, 1L, 1L, "", type, 0L, 0L, address, -1);
        DaoManager.getInstance().getSession().getOnlinePlayListDao().insert(list);
    }

    /**
     * Returns the last fragment in the manager's list; an empty list makes get(-1) throw.
     */
    private static Fragment top(LiteMainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Joins the titles in queue order as List.toString does, for example "[A, B]", to match the
     * strings in the table above.
     */
    private static String titles(List<Music> queue) {
        List<String> titles = new ArrayList<>();
        for (Music music : queue) {
            titles.add(music.getTitle());
        }
        return titles.toString();
    }
}
