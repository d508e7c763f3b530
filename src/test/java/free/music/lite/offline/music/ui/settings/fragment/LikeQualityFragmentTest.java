/*
 * With downloads on, it opens settings and checks that the resolution row starts at the standard
 * quality. It opens the quality screen, picks smooth and taps the auto switch, then reads the
 * stored index from the default preferences and the auto flag from DataManager. Going back shows
 * the picked quality on the same resolution TextView.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.mainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings > download quality (shown while the server has downloads on): the picked quality and the
 * auto switch are stored, and the settings page shows the picked quality.
 */
@RunWith(StandInRunner.class)
public class LikeQualityFragmentTest {

    @Test
    public void pickedQualityIsStoredAndShownInTheSettings() {
        // Downloads are switched on, since the quality setting is shown only while downloads are
        // on.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        LiteMainActivity activity = mainPage();
        clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.settings));
        idle(1000);
        TextView resolution = activity.findViewById(R.id.tv_video_resolution);
        // Before any pick, the settings page shows the standard quality.
        assertEquals(activity.getString(R.string.video_res_standard_lite), resolution.getText().toString());
        activity.findViewById(R.id.setting_like_quality).performClick();
        idle(1000);

        View screen = activity.getSupportFragmentManager().findFragmentByTag(LikeQualityFragment.class.getName()).getView();
        assertTrue(clickText(screen.findViewById(R.id.recyclerView), activity.getString(R.string.video_res_smooth_lite)));
        // The auto switch is tapped once, which must leave auto quality on.
        screen.findViewById(R.id.auto).performClick();
        idle(200);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The quality is stored as the enum's ordinal; the -1 default makes a missing key fail.
        assertEquals(VideoResolution2.SMOOTH.ordinal(), prefs.getInt("DEFAULT_VIDEO_RES_ID", -1));
        assertTrue(DataManager.isStreamLikeAutoQuality());

        activity.onBackPressed();
        idle(1000);
        // The resolution TextView taken before the quality screen opened is rebound on return and
        // now reads smooth.
        assertEquals(activity.getString(R.string.video_res_smooth_lite), resolution.getText().toString());
    }
}
