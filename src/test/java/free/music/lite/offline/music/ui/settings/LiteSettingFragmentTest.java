/*
 * Writes a 1 MB file into the video cache and opens settings from the drawer menu. It checks the
 * bound views, then flips three switches and reads each one back from the default shared
 * preferences by key. Last, it clears the cache through the confirm dialog. The cache file and the
 * size TextView are taken before the actions, so the same objects show the effect of the clear.
 */
package free.music.lite.offline.music.ui.settings;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.mainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Settings from the main page's drawer: each switch writes the default preferences that PlayService
 * and DataManager read.
 */
@RunWith(StandInRunner.class)
public class LiteSettingFragmentTest {

    @Test
    public void switchesWriteThePreferencesAndTheCacheClears() throws Exception {
        LiteMainActivity activity = mainPage();
        // 1 MB of streamed media in the video cache.
        File cached = new File(ImageFileUtils.getVideoCacheDir(activity), "song.mp4");
        cached.getParentFile().mkdirs();
        // 1024 * 1024 = 1,048,576 bytes, which the screen shows as 1.00M.
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        // The boolean result is asserted, so a missing menu entry fails here rather than at the
        // fragment lookup.
        assertTrue(clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.settings)));
        idle(1000);
        // The settings fragment is tagged with its class name.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LiteSettingFragment.class.getName()));

        // The screen's bound views: the video cache's size, and the download settings hidden while
        // the server has downloads off.
        TextView cacheSize = activity.findViewById(R.id.tv_cache_size);
        assertEquals("1.00M", cacheSize.getText().toString());
        assertEquals(activity.getString(R.string.common_play_lite),
                ((TextView) activity.findViewById(R.id.tv_play_settings_title)).getText().toString());
        // Downloads are not switched on in this test, so the like section stays hidden.
        assertFalse(activity.findViewById(R.id.like_section).isShown());

        SwitchCompat floatWindow = activity.findViewById(R.id.sc_float_window);
        SwitchCompat headset = activity.findViewById(R.id.sc_headset);
        SwitchCompat wifiOnly = activity.findViewById(R.id.sc_wifi_only);
        // A switch's label is the first child of the switch's parent layout.
        assertEquals("Play online music on Wi-Fi only", ((TextView) ((ViewGroup) wifiOnly.getParent()).getChildAt(0)).getText().toString());
        // Starting states: float window off and headset on, so each click below sets the opposite
        // value.
        assertFalse(floatWindow.isChecked());
        assertTrue(headset.isChecked());
        floatWindow.performClick();
        headset.performClick();
        wifiOnly.performClick();
        idle(100);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails its assertion.
        assertTrue(prefs.getBoolean("settings_float_window_key", false));
        assertFalse(prefs.getBoolean("settings_headset_key", true));
        assertTrue(prefs.getBoolean("VIDEO_WIFI_ONLY", false));

        // Clear the cache: the confirm dialog's OK empties it.
        activity.findViewById(R.id.setting_cache).performClick();
        // The OK button is looked up in the most recent dialog the shadow recorded, which is the
        // cache confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(cached.exists());
        // The size TextView fetched earlier is updated in place, now showing zero bytes as 0.00M.
        assertEquals("0.00M", cacheSize.getText().toString());
    }
}
