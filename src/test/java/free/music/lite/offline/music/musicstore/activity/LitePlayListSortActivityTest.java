/*
 * Tests list management from the music store tab. It seeds three playlists, gives C two songs,
 * then reorders the playlists on the sort page by dragging and deletes one by selection. Back in
 * the store it checks that the new order and the deletion have been kept. It then reorders C's
 * songs on the change-order page and checks that the detail page shows the new order. The drag
 * helper feeds touch events straight to a RecyclerView, and the names and page helpers read rows
 * and find pages by fragment tag, so each step works on views that the step before it brought on
 * screen.
 */
package free.music.lite.offline.music.musicstore.activity;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Managing lists: the playlists group's sort page reorders playlists by dragging and deletes the
 * selected ones; a playlist's "Change order" page reorders its songs.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LitePlayListSortActivityTest {

    /**
     * The tall screen set in the class config keeps every row laid out, because the checks count
     * and read only the RecyclerView children that exist on screen.
     */
    @Test
    public void playlistsAndTheirSongsAreReorderedByDraggingAndDeletedBySelection() {
        // Gives playlist C two real songs, 11 and 12, to reorder later.
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000));
        DaoSession session = DaoManager.getInstance().getSession();
        for (String name : new String[]{"A", "B", "C"}) {
            // The store lists these playlists as C, B, A, after the fixed Favorites row, as the
            // assertion below shows.
            session.getPlayListDao().insert(new PlayList(null, name, name.charAt(0), "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        }
        // The row id is read back by name, because the loop does not keep the ids that insert
        // returns.
        long c = session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListName.eq("C")).unique().getPlayListId();
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, c, 0L, 1L, 11L, 0L, 0L));
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, c, 0L, 2L, 12L, 0L, 0L));
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        ViewGroup store = activity.findViewById(R.id.rvSongs);
        // Waits for the last playlist to be bound, which shows the whole list has loaded.
        TestApp.waitFor(() -> names(store, R.id.tv_name).contains("A"));
        assertEquals("[Favorites, C, B, A]", names(store, R.id.tv_name).toString());

        // The sort button: C is dragged below B, A is selected and deleted.
        activity.findViewById(R.id.playlist_sort_btn).performClick();
        TestApp.idle(1000);
        View sort = page(activity, LitePlayListSortActivity.class);
        RecyclerView lists = sort.findViewById(R.id.add_music_list);
        // The sort page shows only the three user playlists (no Favorites), at first in the
        // store's order: C, B, A.
        TestApp.waitFor(() -> lists.getChildCount() == 3);
        // Moving row 0 (C) down by one swaps it with B, which gives [B, C, A].
        drag(lists, 0, 1, R.id.iv_delete);
        assertEquals("[B, C, A]", names(lists, R.id.tv_title).toString());
        // Tapping a row on this page selects it rather than opening it, and the toolbar title
        // counts the selection.
        assertTrue(TestApp.clickText(lists, "A"));
        assertEquals("1 playlists selected", ((Toolbar) sort.findViewById(R.id.toolbar)).getTitle().toString());
        sort.findViewById(R.id.delete_selected).performClick();
        TestApp.idle(500);
        // Deleting goes through a confirmation dialog; the playlist is removed only after Delete
        // is tapped.
        assertTrue(TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        TestApp.waitFor(() -> lists.getChildCount() == 2);
        assertEquals("[B, C]", names(lists, R.id.tv_title).toString());

        // Leaving the page stores the order; the music store shows it.
        activity.onBackPressed();
        // Leaving the page updates the store asynchronously, so the test waits for the deleted
        // playlist to drop out first.
        TestApp.waitFor(() -> !names(store, R.id.tv_name).contains("A"));
        assertEquals("[Favorites, B, C]", names(store, R.id.tv_name).toString());
        // unique returns null when no row matches, which shows that A was removed from the
        // database, not just hidden.
        assertEquals(null, session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListName.eq("A")).unique());

        // C's menu → Change order: the songs are reordered by their handles.
        View cRow = null;
        // Looks for the store row whose name reads C and keeps the last match; if none matches,
        // cRow stays null and the next line fails the test.
        for (int i = 0; i < store.getChildCount(); i++) {
            TextView name = store.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "C".contentEquals(name.getText())) {
                cRow = store.getChildAt(i);
            }
        }
        cRow.findViewById(R.id.iv_play_list_menu).performClick();
        TestApp.idle(500);
        assertTrue(TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Change order"));
        TestApp.idle(1000);
        // The change-order page is a separate fragment, found by its own class-name tag.
        RecyclerView songs = page(activity, LitePlayListManagerActivity.class).findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> songs.getChildCount() == 2);
        // C's songs show Evening first, even though song 11 (Morning) was linked first.
        assertEquals("[Evening, Morning]", names(songs, R.id.tv_title).toString());
        drag(songs, 0, 1, R.id.iv_drag);
        // After the drag the order is swapped; the detail page opened below proves that the swap
        // was kept once the page closed.
        assertEquals("[Morning, Evening]", names(songs, R.id.tv_title).toString());
        activity.onBackPressed();
        TestApp.idle(500);
        assertTrue(TestApp.waitFor(() -> TestApp.clickText(store, "C")));
        TestApp.idle(1000);
        View detail = page(activity, LitePlayListDetailActivity.class);
        TestApp.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals("[Morning, Evening]", names(detail.findViewById(R.id.recyclerView), R.id.tv_title).toString());
    }

    /**
     * Drags the row at from by its handle until it sits at to, as a finger would; downwards only,
     * as a row dragged past the list's top edge makes the list scroll on every frame.
     */
    private static void drag(RecyclerView list, int from, int to, int handleId) {
        // The row and its handle are taken from the current children, so from and to are on-screen
        // positions.
        View row = list.getChildAt(from);
        View handle = row.findViewById(handleId);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // Converts the handle's own rectangle into the list's coordinates, so x and y are the
        // handle's centre in the same frame as the list's touch events.
        list.offsetDescendantRectToMyCoords(handle, rect);
        float x = rect.centerX();
        float y = rect.centerY();
        // A quarter row per move; for example, with from 0, to 1 and a 100 px row, step is 25 px.
        float step = Math.signum(to - from) * row.getHeight() / 4f;
        // Every event shares this down time, so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves per row crossed plus two more. From 0 to 1 that is 6 moves, so the finger
        // ends 150 px lower (1.5 rows), past the halfway point needed for the swap.
        int steps = Math.abs(to - from) * 4 + 2;
        for (int i = 1; i <= steps; i++) {
            // The pause between moves lets the list's frame callbacks run, so the drag can track
            // the finger.
            TestApp.idle(100);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + step * steps, 0));
        // Gives the list time to finish its settle animation before the caller reads the rows.
        TestApp.idle(1000);
    }

    /**
     * Rows without a view of that id are skipped, so header or button rows do not add entries.
     */
    private static List<String> names(ViewGroup list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Pages in the main screen are fragments tagged with their class name; null means that page is
     * not open.
     */
    private static View page(LiteMainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }
}
