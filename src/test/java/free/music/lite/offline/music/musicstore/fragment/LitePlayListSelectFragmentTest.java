/*
 * Drives the main page through its real UI to build playlists, then reads the database to check
 * what they hold. The single test walks one path: it makes an empty playlist, fills it from the
 * local-music source page, and then adds songs from a song's menu to it and to a second playlist
 * made on the spot. The helpers share one pattern. Pages are fragments found by their class name
 * as tag, and every tap or check on data that loads in the background is retried through
 * TestApp.waitFor until it holds.
 */
package free.music.lite.offline.music.musicstore.fragment;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.activity.LiteAddSelectedMusicActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListDetailActivity;
import free.music.lite.offline.music.musicstore.activity.LiteSelectPlayListActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlists are made and filled from the music store tab (new playlist, then its "add songs"
 * pages) and from a song's "add to playlist" menu entry.
 */
@RunWith(StandInRunner.class)
public class LitePlayListSelectFragmentTest {

    @Test
    public void aNewPlaylistIsFilledFromLocalMusicAndFromASongsMenu() {
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000));
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        // Gives the pages time to load before the pager switches to its second page, which holds
        // the playlists group used below.
        TestApp.idle(1000);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(1000);

        // "+" on the playlists group: a name, then the add-songs page; leaving it adds nothing.
        activity.findViewById(R.id.add_playlist_btn).performClick();
        enterName("Road trip");
        // The add-songs page opens right after the name is confirmed. page returns null while its
        // fragment is absent, so this checks that the fragment was added.
        assertTrue(page(activity, LiteAddSelectedMusicActivity.class) != null);
        // Backing out here must leave the new playlist empty, because the detail page's add-songs
        // button below relies on that.
        activity.onBackPressed();
        TestApp.idle(500);

        // The empty playlist's "Add songs" → the source list (local music) → pick a song → Add.
        tap(activity.findViewById(R.id.rvSongs), "Road trip");
        TestApp.idle(1000);
        // Kept for later: its song counter is read again after the add-songs pages close.
        View detail = page(activity, LitePlayListDetailActivity.class);
        detail.findViewById(R.id.scan_audio_btn).performClick();
        TestApp.idle(1000);
        tap(page(activity, LiteSelectPlayListActivity.class), "Local music");
        TestApp.idle(1000);
        View add = page(activity, LiteAddSelectedMusicActivity.class);
        tap(add, "Evening");
        // The toolbar title counts the picked rows, so one tap gives a count of 1.
        assertEquals("1 songs selected", ((Toolbar) add.findViewById(R.id.toolbar)).getTitle().toString());
        add.findViewById(R.id.delete_selected).performClick();
        TextView count = detail.findViewById(R.id.tv_music_count);
        // The counter changes only after the insert finishes in the background, so it is polled
        // before the checks below.
        TestApp.waitFor(() -> "1 songs".contentEquals(count.getText()));
        assertEquals("Songs added", ShadowToast.getTextOfLatestToast());
        // Once the songs are added, the source-list page is no longer in the fragment manager.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(LiteSelectPlayListActivity.class.getName()));
        assertEquals("1 songs", count.getText().toString());
        assertEquals("[Evening]", songsOf("Road trip"));

        // From a song's menu: "Add to playlist" → Road trip, then → a playlist made on the spot.
        activity.onBackPressed();
        TestApp.idle(500);
        // Opens the local songs screen whose list addToPlaylist searches.
        activity.findViewById(R.id.play_list_local).performClick();
        TestApp.idle(1000);
        addToPlaylist(activity, "Morning", "Road trip");
        TestApp.waitFor(() -> "Added to Road trip".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Added to Road trip", ShadowToast.getTextOfLatestToast());
        // The new song follows the earlier one, in the order the playlist's songs come back from
        // the database.
        assertEquals("[Evening, Morning]", songsOf("Road trip"));
        // A null playlist takes the "+" path, which asks for a name through the same dialog as
        // before.
        addToPlaylist(activity, "Morning", null);
        enterName("Gym");
        TestApp.waitFor(() -> songsOf("Gym").equals("[Morning]"));
        assertEquals("[Morning]", songsOf("Gym"));
    }

    /** Opens the song's menu on the local songs tab, taps "Add to playlist", then the playlist (or "+" when null). */
    private static void addToPlaylist(LiteMainActivity activity, String song, String playlist) {
        // The local songs screen is found by its class name as tag, and its first child fragment
        // holds the song rows.
        Fragment songs = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName())
                .getChildFragmentManager().getFragments().get(0);
        ViewGroup list = songs.getView().findViewById(R.id.recyclerView);
        // Only rows already laid out are searched. The lambda returns the menu click's result, so
        // polling stops as soon as the matching row's menu has been clicked; the song title is the
        // failure message.
        assertTrue(song, TestApp.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tvName);
                if (title != null && song.contentEquals(title.getText())) {
                    return list.getChildAt(i).findViewById(R.id.ivMenu).performClick();
                }
            }
            return false;
        }));
        TestApp.idle(500);
        // The song menu is the latest dialog, and its "Add to playlist" entry opens the playlist
        // chooser fragment.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to playlist");
        TestApp.idle(1000);
        View select = page(activity, LitePlayListSelectFragment.class);
        if (playlist == null) {
            select.findViewById(R.id.iv_add).performClick();
        } else {
            tap(select, playlist);
            TestApp.idle(1000);
        }
    }

    /** Taps the entry once the page shows it (lists load in the background). */
    private static void tap(View root, String text) {
        // clickText is retried until it finds and clicks the text. If it never does, the assert
        // fails with that text as its message.
        assertTrue(text, TestApp.waitFor(() -> TestApp.clickText(root, text)));
    }

    /**
     * Fills the name field of the latest dialog and confirms with OK. It is used after both the
     * playlists group's "+" and the chooser's "+".
     */
    private static void enterName(String name) {
        TestApp.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.find(dialog, EditText.class).setText(name);
        tap(dialog, "OK");
        TestApp.idle(1000);
    }

    private static View page(LiteMainActivity activity, Class<? extends Fragment> type) {
        // A missing fragment gives null instead of throwing, which lets callers assert whether a
        // page is present.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }

    private static String songsOf(String playlist) {
        List<String> titles = new ArrayList<>();
        // unique() expects at most one playlist with that name and throws on duplicates. If none
        // exists, list is null and the next line throws.
        PlayList list = DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq(playlist)).unique();
        // The to-many list is cached on the entity. Resetting it makes getMusics read the current
        // rows again, so songs added since the last call are seen.
        list.resetMusics();
        for (Music music : list.getMusics()) {
            titles.add(music.getTitle());
        }
        // List.toString gives the "[Evening, Morning]" form that the assertions compare against.
        return titles.toString();
    }
}
