package free.music.lite.offline.music.ui.onlinemusic.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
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
 * A section's header opens its category page; a category with several playlists opens the list of
 * them, whose play buttons play, pause and resume a playlist in the app.
 */
@RunWith(StandInRunner.class)
public class LiteOnlineMusicContentActivityTest {

    @Test
    public void categoryPagesListTheSectionAndItsPlaylistsAndPlayOne() {
        // The in-app player is on, so the rows offer their play buttons.
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();

        // The featured section's header: its page lists every category, the featured one too.
        assertTrue(waitFor(() -> clickText(activity.findViewById(R.id.online_recyclerView), "Top playlists")));
        idle(500);
        View content = page(activity, LiteOnlineMusicContentActivity.class);
        assertEquals("[Charts]", texts(content.findViewById(R.id.online_recyclerView), R.id.content_item_tv).toString());

        // Charts holds two playlists: its page lists them with the first titles of each.
        assertTrue(clickText(content, "Charts"));
        idle(500);
        View lists = page(activity, LiteOnlineSecondListActivity.class);
        ViewGroup rows = lists.findViewById(R.id.online_recyclerView);
        assertTrue(waitFor(() -> "1.Night Drive".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_track1)).getText().toString())));
        assertEquals("[Top Hits, New Releases]", texts(rows, R.id.tv_title).toString());

        rows.getChildAt(1).findViewById(R.id.iv_play).performClick();
        assertTrue(waitFor(service::isPlaying));
        assertEquals("Desert Winds", service.getCurrentMusic().getTitle());
        assertEquals(2, service.getQueue().size());
        View play = rows.getChildAt(1).findViewById(R.id.iv_play);
        assertTrue(play.isSelected());

        // The playing list's button pauses it, and then resumes it.
        play.performClick();
        assertTrue(waitFor(() -> !play.isSelected()));
        assertTrue(service.isPaused());
        play.performClick();
        assertTrue(waitFor(service::isPlaying));
        assertEquals("Desert Winds", service.getCurrentMusic().getTitle());
    }

    private static View page(LiteMainActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
