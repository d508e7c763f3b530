package free.music.lite.offline.music.ui.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.data.DataManager;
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
 * "Search on YouTube" from the search screen: the YouTube search page lists the matching videos
 * and playlists of the stand-in YouTube Data API, a new keyword searches again, and a tapped video
 * plays in the app.
 */
@RunWith(StandInRunner.class)
public class YouTubeSearchActivityTest {

    @Test
    public void youTubeRowListsVideosAndPlaylistsAndATappedVideoPlays() {
        // Downloads are on as the shield config's answer turns them on, so videos play in the app.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();

        LiteMainActivity activity = TestApp.mainPage();
        Fragment youTube = searchOnYouTube(activity, "sunrise");
        ViewPager pager = youTube.getView().findViewById(R.id.view_pager);
        TestApp.waitFor(() -> titles(pager.getChildAt(0), R.id.yt_title).size() == 3);
        assertEquals("[Sunrise Song, Morning Dew, Golden Hour]", titles(pager.getChildAt(0), R.id.yt_title).toString());
        pager.setCurrentItem(1);
        TestApp.waitFor(() -> !titles(pager.getChildAt(1), R.id.tv_title).isEmpty());
        assertEquals("[Morning Light]", titles(pager.getChildAt(1), R.id.tv_title).toString());
        // The videos' only page came without a next page token, so no page was loaded twice.
        assertEquals("[Sunrise Song, Morning Dew, Golden Hour]", titles(pager.getChildAt(0), R.id.yt_title).toString());

        pager.setCurrentItem(0);
        ((TextView) youTube.getView().findViewById(R.id.search_et)).setText("neon");
        youTube.getView().findViewById(R.id.search_item_btn).performClick();
        TestApp.waitFor(() -> titles(pager.getChildAt(0), R.id.yt_title).size() == 2);
        assertEquals("[City Lights, Night Drive]", titles(pager.getChildAt(0), R.id.yt_title).toString());

        // The tapped video is stored and played from the stream the stand-in resolves for it.
        ((ViewGroup) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        TestApp.waitFor(service::isPlaying);
        assertEquals("City Lights", service.getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aFailedYouTubeSearchShowsTheNetworkTipAndNotAnEmptyResult() {
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        // The Data API answers 404 to every request, as it answers for an unknown root.
        String root = System.getProperty("host.youtube");
        System.setProperty("host.youtube", root + "gone/");
        try {
            LiteMainActivity activity = TestApp.mainPage();
            ViewPager pager = searchOnYouTube(activity, "sunrise").getView().findViewById(R.id.view_pager);
            String tip = activity.getString(R.string.no_network_tips_notification_lite);
            for (int page = 0; page < 2; page++) {
                pager.setCurrentItem(page);
                TextView text = pager.getChildAt(page).findViewById(R.id.empty_text);
                assertTrue(TestApp.waitFor(() -> text.getText().toString().startsWith(tip)));
            }
        } finally {
            System.setProperty("host.youtube", root);
        }
    }

    /** Types the keyword on the search screen and taps its "Search on YouTube" row. */
    private static Fragment searchOnYouTube(LiteMainActivity activity, String keyword) {
        activity.findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);
        View search = activity.getSupportFragmentManager().findFragmentByTag(LiteSearchActivity.class.getName()).getView();
        ((TextView) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.containerSearchYoutube).performClick();
        TestApp.idle(500);
        return activity.getSupportFragmentManager().findFragmentByTag(YouTubeSearchActivity.class.getName());
    }

    private static List<String> titles(View page, int titleId) {
        ViewGroup list = page.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
