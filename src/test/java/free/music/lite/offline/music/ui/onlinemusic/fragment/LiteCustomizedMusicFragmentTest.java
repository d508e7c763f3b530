/*
 * Walks the main page through the "Made for you" tastes flow and checks the results in the
 * database, the preferences and the play service. The first test opens the mix from the online
 * list, then opens the tastes page from the mix, ticks the first two classes, submits, and plays
 * the new mix. The second reaches the tastes page from the drawer. The third freezes RxJava's
 * new-thread work to see the page's state before its load can finish. The tests that set
 * preferences write them before the main page is built.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.CustomizedMusicList;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.TreeSet;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * "Made for you": from the mix's page the user picks music tastes among the app API's classes; the
 * picks are stored, and the mix made of their songs opens and plays.
 */
@RunWith(StandInRunner.class)
public class LiteCustomizedMusicFragmentTest {

    @Test
    public void pickedTastesAreStoredAndTheirMixPlays() {
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        // Every data source reports a 180000 ms duration and a 100 ms preparation delay, so
        // preparing completes and isPlaying can turn true.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();

        // Retried through waitFor because the online list fills asynchronously; the assert fails
        // if the row never appears.
        assertTrue(waitFor(() -> clickText(activity.findViewById(R.id.online_recyclerView), "Your mix")));
        idle(500);
        // The mix page is the topmost fragment, and its liked-music button pushes the tastes page
        // above it.
        top(activity).getView().findViewById(R.id.drawer_liked_music_btn).performClick();
        idle(500);
        Fragment tastes = top(activity);
        RecyclerView classes = tastes.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> classes.getChildCount() == 3));
        assertEquals("Pop", ((TextView) classes.getChildAt(0).findViewById(R.id.customized_title)).getText().toString());
        assertEquals("Acoustic", ((TextView) classes.getChildAt(1).findViewById(R.id.customized_title)).getText().toString());
        // Ticking rows 0 and 1 picks Pop and Acoustic, and row 2 stays unpicked.
        classes.getChildAt(0).findViewById(R.id.content_checked_tv).performClick();
        classes.getChildAt(1).findViewById(R.id.content_checked_tv).performClick();
        tastes.getView().findViewById(R.id.customized_btn).performClick();

        // The picks are stored and a new page of the mix opens over the tastes.
        assertTrue(waitFor(() -> top(activity) != tastes));
        List<CustomizedMusicList> picks = DaoManager.getInstance().getSession().getCustomizedMusicListDao().loadAll();
        assertEquals(2, picks.size());
        // The stored rows carry the classes' ids, 3 and 7, not their list positions 0 and 1.
        assertEquals(3, picks.get(0).getClassId());
        assertEquals(7, picks.get(1).getClassId());
        assertTrue(PrefUtils.getBoolean("customized_saved", false));
        View mix = top(activity).getView();
        RecyclerView videos = mix.findViewById(R.id.recyclerView);
        // The adapter's item count is checked rather than the child count, because the count also
        // covers rows that are not laid out.
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 5));

        ((View) mix.findViewById(R.id.shuffle_text).getParent()).findViewById(R.id.floating_bar).performClick();
        assertTrue(waitFor(service::isPlaying));
        // A TreeSet sorts the titles and drops duplicates, so the check holds whatever order the
        // queue is played in.
        TreeSet<String> queue = new TreeSet<>();
        for (Music music : service.getQueue()) {
            queue.add(music.getTitle());
        }
        assertEquals("[City Lights, Golden Hour, Ocean Breeze, Rainy Days, Sunrise Song]", queue.toString());
    }

    @Test
    public void theDrawerRowNamesAndOpensTheTastesPage() {
        LiteMainActivity activity = TestApp.mainPage();
        assertTrue(clickText(activity.findViewById(R.id.rvMenu), "Music you like"));
        idle(500);
        assertTrue(top(activity) instanceof LiteCustomizedMusicFragment);
    }

    @Test
    public void onFirstUseTheTastesPageIsHiddenAsSoonAsItsLoadStarts() {
        // The load's worker thread is held, so only what runs on the main thread has run.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> new TestScheduler());
        try {
            PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", true);
            LiteMainActivity activity = Robolectric.buildActivity(LiteMainActivity.class).setup().get();
            idle(500);
            Fragment tastes = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(tastes instanceof LiteCustomizedMusicFragment);
            // The page is already GONE even though its load cannot finish, so the hiding must
            // happen on the main thread as the load starts.
            assertEquals(View.GONE, tastes.getView().getVisibility());
        } finally {
            // Reset in finally so the frozen scheduler does not carry into later tests, even when
            // an assertion fails.
            RxJavaHooks.reset();
        }
    }

    /**
     * Returns the last fragment in the manager's list. An empty list makes the index -1, and get
     * throws.
     */
    private static Fragment top(LiteMainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
