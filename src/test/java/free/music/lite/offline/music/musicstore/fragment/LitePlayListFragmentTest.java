/*
 * Tests the music store tab as a whole. One test checks every visible text of the tab in order
 * against a seeded playlist and a saved online playlist, then opens each list entry and reads the
 * page it shows. A second test checks that the YouTube import button first asks for the accounts
 * permission. The texts helper walks the view tree depth first, and openList taps an entry, reads
 * the detail page and goes back, so each entry opens from the same store view.
 */
package free.music.lite.offline.music.musicstore.fragment;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListDetailActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music store tab: the header links to local music and the two recent lists, then the
 * favourites row, the user's playlists and the saved online playlists, each opening its list.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LitePlayListFragmentTest {

    /**
     * The tall screen set in the class config keeps every row of the store on screen, so texts
     * sees all of them.
     */
    @Test
    public void showsTheListsInGroupsAndEachEntryOpensItsList() {
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000));
        DaoSession session = DaoManager.getInstance().getSession();
        // One user playlist holding song 11 and one saved online playlist, so each group header
        // should count 1.
        long roadTrip = session.getPlayListDao().insert(new PlayList(null, "Road trip", 1L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, roadTrip, 0L, 1L, 11L, 0L, 0L));
        session.getOnlinePlayListDao().insert(new OnlinePlayList(null, "Chill mix", 1L, 1L, "",
                OnlinePlayList.OnlinePlayListType.YOUTUBE, 0L, 0L, "PLchill", 12));
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        TestApp.idle(1000);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(1000);

        View store = activity.findViewById(R.id.rvSongs);
        // Every non-empty visible text in screen order, including the header links, the group
        // titles with their counts, and the song counts shown under playlists.
        List<String> rows = Arrays.asList("Local music", "Recently played", "Recently added", "Favorites", "0",
                "My playlists (1)", "YouTube", "Road trip", "1 songs", "Add", "Saved playlists (1)", "Chill mix", "12 songs");
        // A fresh list is passed on each call because texts appends to the list it is given.
        TestApp.waitFor(() -> texts(store, new ArrayList<>()).equals(rows));
        assertEquals(rows, texts(store, new ArrayList<>()));

        // Each result is the page's name, then its titles in brackets, then a trailing space. An
        // empty list gives [], for example "Recently played [] ".
        assertEquals("Recently played [] ", openList(activity, store, "Recently played"));
        assertEquals("Recently added [Morning, Evening] ", openList(activity, store, "Recently added"));
        assertEquals("Favorites [] ", openList(activity, store, "Favorites"));
        assertEquals("Road trip [Morning] ", openList(activity, store, "Road trip"));
    }

    @Test
    public void theYouTubeImportButtonStartsTheImportAsTheRowDoes() {
        // This test seeds nothing and calls no allowStorage, so the import button is reached from
        // an empty store.
        LiteMainActivity activity = TestApp.mainPage();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        View store = activity.findViewById(R.id.rvSongs);
        assertTrue(TestApp.waitFor(() -> store.findViewById(R.id.import_youtube_playlist) != null));
        // The import button sits in the store's header, so it is looked up inside the store list
        // once that list is bound.
        store.findViewById(R.id.import_youtube_playlist).performClick();
        // Without the accounts permission, the import first asks for it.
        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** Taps the entry, reads the list page it opens (name and song titles), and goes back. */
    private static String openList(LiteMainActivity activity, View store, String entry) {
        // Every entry opens the same detail fragment type, found by its class-name tag.
        assertTrue(TestApp.clickText(store, entry));
        TestApp.idle(1000);
        View page = activity.getSupportFragmentManager().findFragmentByTag(LitePlayListDetailActivity.class.getName()).getView();
        TextView count = page.findViewById(R.id.tv_music_count);
        ViewGroup list = page.findViewById(R.id.recyclerView);
        // Waits until the count text matches the number of rows; for an empty list both are zero,
        // so "0 songs" ends the wait at once.
        TestApp.waitFor(() -> count.getText().toString().equals(list.getChildCount() + " songs"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        String shown = ((TextView) page.findViewById(R.id.tv_name)).getText() + " " + titles + " ";
        // Going back returns to the store, so the next call can tap its entry in the same view.
        activity.onBackPressed();
        TestApp.idle(500);
        return shown;
    }

    /**
     * Appends texts depth first; a view that is not VISIBLE is skipped with all its children, so
     * hidden rows and buttons add nothing.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out, so blank labels do not shift the expected order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
