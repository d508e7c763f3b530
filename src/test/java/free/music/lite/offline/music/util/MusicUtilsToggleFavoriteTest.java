/*
 * Walks the favourite flows through the real main page. HostMediaStore installs two songs, the
 * music store tab's local list plays "Morning", and the now-playing sheet's heart adds it to
 * Favorites. A second tap removes it again; each step is checked by toast text, the heart's
 * selected state and the count on the Favorites row. Then the online tab's "Drive" playlist is
 * starred, which must store one row in the online playlist DAO and show it after the "Saved
 * playlists (1)" text. countOf, visible and texts read the view tree for these checks.
 */
package free.music.lite.offline.music.util;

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
import free.music.lite.offline.music.musicstore.activity.LitePlayListDetailActivity;
import free.music.lite.offline.music.musicstore.fragment.LiteLocalMusicActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites: the heart in the now-playing sheet puts the playing song in the Favorites list (and
 * takes it out again); the star of an online playlist's page saves it to the music store tab.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MusicUtilsToggleFavoriteTest {

    @Test
    public void theSheetsHeartAndAPlaylistsStarFillTheFavourites() {
        // Every data source gets media info of 180 000 ms length and a 100 ms preparation delay,
        // so the shadow player has info for whatever song URI it is given.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000), song(12, "Evening", "Ann", 5, 200_000));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();
        HostMediaStore.allowStorage(activity);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(500);
        activity.findViewById(R.id.play_list_local).performClick();
        TestApp.idle(1000);
        Fragment local = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName());
        View songs = local.getChildFragmentManager().getFragments().get(0).getView();
        // clickText is retried inside waitFor until a "Morning" row exists and is clicked. The
        // result is asserted, so a list that never fills fails here and not later.
        assertTrue(TestApp.waitFor(() -> TestApp.clickText(songs, "Morning")));
        TestApp.waitFor(service::isPlaying);

        // The heart in the now-playing sheet.
        View sheet = activity.findViewById(R.id.banner);
        // Clicking the banner background opens the now-playing sheet; the heart is looked up
        // inside the same banner view.
        sheet.findViewById(R.id.play_banner_bg).performClick();
        TestApp.idle(1000);
        sheet.findViewById(R.id.iv_favorites).performClick();
        // The toast can appear after the click returns, so it is awaited first. It is then
        // asserted, which reports the actual text if the wait ran out.
        TestApp.waitFor(() -> "Added to favorites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.findViewById(R.id.iv_favorites).isSelected());
        activity.onBackPressed(); // the sheet closes
        activity.onBackPressed(); // local music closes
        TestApp.idle(500);
        ViewGroup store = activity.findViewById(R.id.rvSongs);
        // countOf looks only at rows currently attached to rvSongs. It gives null until the
        // Favorites row is there, so the wait keeps polling.
        TestApp.waitFor(() -> "1".equals(countOf(store, "Favorites")));
        assertEquals("1", countOf(store, "Favorites"));
        assertTrue(TestApp.clickText(store, "Favorites"));
        TestApp.idle(1000);
        // The detail screen is a fragment, found by the LitePlayListDetailActivity class name used
        // as its tag.
        ViewGroup favorites = activity.getSupportFragmentManager().findFragmentByTag(
                LitePlayListDetailActivity.class.getName()).getView().findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> favorites.getChildCount() == 1);
        assertEquals("Morning", ((TextView) favorites.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        activity.onBackPressed();
        TestApp.idle(500);

        // A second tap takes it out again.
        sheet.findViewById(R.id.iv_favorites).performClick();
        TestApp.waitFor(() -> "0".equals(countOf(store, "Favorites")));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals("0", countOf(store, "Favorites"));

        // Online music tab → a playlist → its star: the music store tab lists it as saved.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        TestApp.idle(500);
        assertTrue(TestApp.waitFor(() -> TestApp.clickText(activity.findViewById(R.id.online_recyclerView), "Drive")));
        TestApp.idle(1000);
        View playlist = activity.getSupportFragmentManager().findFragmentByTag(LiteYoutubePlayListFragment.class.getName()).getView();
        // findViewById would return the first add_favorite in the tree even if it is hidden;
        // visible returns the first one that is shown.
        View star = visible(playlist, R.id.add_favorite);
        star.performClick();
        // The star must persist exactly one online playlist row before its selected state is
        // checked.
        TestApp.waitFor(() -> DaoManager.getInstance().getSession().getOnlinePlayListDao().count() == 1);
        assertTrue(star.isSelected());
        activity.onBackPressed();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.waitFor(() -> texts(store).contains("Saved playlists (1)"));
        List<String> shown = texts(store);
        // texts lists shown text in tree order, so the entry right after the "Saved playlists (1)"
        // header must be the saved playlist's title.
        assertEquals("Drive", shown.get(shown.indexOf("Saved playlists (1)") + 1));
    }

    /** The count shown on the row named name. */
    private static String countOf(ViewGroup list, String name) {
        // Returns tv_count of the first child whose tv_name matches; children without a tv_name
        // are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name);
            // contentEquals compares with the CharSequence directly, so styled text matches
            // without a toString call.
            if (title != null && name.contentEquals(title.getText())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.tv_count)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children. isShown is false if the view or any ancestor is not
     * visible, so a match inside a hidden branch is passed over.
     */
    private static View visible(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of shown TextViews, subclasses such as Button included, in depth-first
     * order, parent before children; the indexOf step in the test relies on this order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
