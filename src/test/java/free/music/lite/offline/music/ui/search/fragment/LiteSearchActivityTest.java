package free.music.lite.offline.music.ui.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.SearchRecord;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen as a user opens it from the main page: a keyword typed and submitted lists the
 * SoundCloud tracks that match, is kept in the history, and a tapped result plays.
 */
@RunWith(StandInRunner.class)
public class LiteSearchActivityTest {

    @Test
    public void submittedKeywordListsSoundCloudTracksAndATapPlaysOne() {
        // The host's part: the player screens' bind reaches the service, and every stream plays.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();

        LiteMainActivity activity = TestApp.mainPage();
        activity.findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);
        LiteSearchActivity search = (LiteSearchActivity) activity.getSupportFragmentManager()
                .findFragmentByTag(LiteSearchActivity.class.getName());
        ((TextView) search.getView().findViewById(R.id.search_et)).setText("night");
        search.getView().findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);

        RecyclerView results = search.getChildFragmentManager().findFragmentByTag(LiteSearchFragment.class.getName())
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> titles(results).size() == 3);
        assertEquals("[Night Swim, Night Market, Late Night Tapes]", titles(results).toString());
        List<SearchRecord> history = DaoManager.getInstance().getSession().getSearchRecordDao().loadAll();
        assertEquals(1, history.size());
        assertEquals("night", history.get(0).getKeyWord());

        // A tapped row is stored as a track and played from the stand-in's stream.
        results.getChildAt(1).performClick();
        TestApp.waitFor(service::isPlaying);
        assertEquals("Night Swim", service.getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
    }

    private static List<String> titles(RecyclerView results) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            TextView title = results.getChildAt(i).findViewById(R.id.tvName);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
