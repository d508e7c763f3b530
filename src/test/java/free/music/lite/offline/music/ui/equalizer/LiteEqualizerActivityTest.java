/*
 * Opens the equalizer screen from the main page's drawer menu against a running PlayService. The
 * test checks that the reverb choice and the on/off switch act on that service's effect objects
 * right away. On back, it checks that the settings are saved as JSON under EQUALIZER_DATA. It then
 * checks that a newly created PlayService starts with those settings.
 */
package free.music.lite.offline.music.ui.equalizer;

import static free.music.lite.offline.music.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.audiofx.PresetReverb;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.equalizer.preset.EqualizerSettings;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The equalizer screen from the drawer: its switch and reverb choice act on the play service's
 * effects, are saved under EQUALIZER_DATA when the screen closes, and the next service applies them.
 */
@RunWith(StandInRunner.class)
public class LiteEqualizerActivityTest {

    @Test
    public void switchAndReverbAreSavedAndAppliedByTheNextService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayService service = TestApp.playService();
        // A fresh service starts with its equalizer enabled.
        assertTrue(service.equalizer.getEnabled());

        LiteMainActivity activity = TestApp.mainPage();
        // The drawer entry is found and clicked by its label text.
        assertTrue(TestApp.clickText(activity.findViewById(R.id.rvMenu), app.getString(R.string.balance_area_lite)));
        idle(1000);
        CompoundButton onOff = activity.findViewById(R.id.equalizer_on_off);
        assertTrue(onOff.isChecked());
        // The disable_mock overlay stays hidden while the switch is on.
        assertEquals(View.GONE, activity.findViewById(R.id.disable_mock).getVisibility());

        activity.findViewById(R.id.rb_large_room).performClick();
        // The reverb choice reaches the service's effect at once, before anything is saved.
        assertEquals(PresetReverb.PRESET_LARGEROOM, service.presetReverb.getPreset());
        onOff.performClick();
        assertFalse(service.equalizer.getEnabled());
        assertFalse(service.presetReverb.getEnabled());
        // Switching off disables both effects and shows the overlay over the controls.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disable_mock).getVisibility());

        // Leaving the screen is what writes the settings.
        activity.onBackPressed();
        idle(500);
        // The empty-string default only applies if nothing was written.
        EqualizerSettings saved = new Gson().fromJson(PrefUtils.getString("EQUALIZER_DATA", ""), EqualizerSettings.class);
        assertFalse(saved.isEqualizerEnabled());
        assertEquals(PresetReverb.PRESET_LARGEROOM, saved.getReverbPreset());

        // A service created after the save reads EQUALIZER_DATA, so it starts with the equalizer
        // off and the large-room reverb.
        PlayService next = Robolectric.buildService(PlayService.class).create().get();
        assertFalse(next.equalizer.getEnabled());
        assertEquals(PresetReverb.PRESET_LARGEROOM, next.presetReverb.getPreset());
    }
}
