package free.music.lite.offline.music.ui.settings.activity;

import static free.music.lite.offline.music.TestApp.localVideo;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.FloatPermissionHelper;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/**
 * The overlay permission screen the float window asks for: OK sends the user to the system
 * setting, and coming back with the permission granted lets the play service play the video on.
 */
@RunWith(StandInRunner.class)
public class LitePermissionsActivityTest {

    @Test
    public void grantingTheOverlayPermissionResumesTheVideo() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        // Videos play in the app (the server's shield config) and the float window is switched on.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        PrefUtils.putBoolean("settings_float_window_key", true);
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = TestApp.playService();
        service.playAll(Collections.singletonList(localVideo(9701L, "Clip")));
        waitFor(service::isPlaying);
        // Without the permission the float window asks for it and the video stops.
        FloatPermissionHelper.getInstance().requestFloatPermission(service);
        service.stopPlayback();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(LitePermissionsActivity.class.getName(), request.getComponent().getClassName());

        ActivityController<LitePermissionsActivity> controller = Robolectric.buildActivity(LitePermissionsActivity.class, request).setup();
        controller.get().findViewById(R.id.tv_ok).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The user grants it in the system screen and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
        TestApp.deliverCommands(service);
        waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
    }
}
