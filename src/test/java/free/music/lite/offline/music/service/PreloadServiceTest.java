/*
 * Checks how PreloadService actions store the server configuration in preferences that DataManager
 * and the main page read. The service's work is run directly on the test thread through
 * onHandleIntent, so results are stored before each call returns. One test drains the start
 * intents the main page queued, runs the setup actions, and compares the main page before and
 * after. Other tests cover the rate prompt, reached by play count or by a bus event, and the
 * splash ad units.
 */
package free.music.lite.offline.music.service;

import static free.music.lite.offline.music.TestApp.mainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.ads.AdDataCache;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server's configuration, loaded by PreloadService's actions into the preferences DataManager
 * reads: the download switch decides whether the main page offers its download button.
 */
@RunWith(StandInRunner.class)
public class PreloadServiceTest {

    @Test
    public void serverConfigurationGatesTheDownloadButton() {
        Application app = RuntimeEnvironment.getApplication();
        // A running play service is needed for the downloads-on notification checked further down.
        TestApp.playService();
        LiteMainActivity before = mainPage();
        // Before any configuration is loaded the download button is hidden.
        assertFalse(before.findViewById(R.id.gift_item_btn).isShown());

        // The system runs the commands the main page started: INIT_MAIN stores the recommended-apps switch.
        Intent command;
        // The queue is drained until it returns null, and starts for other services are skipped.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (PreloadService.class.getName().equals(command.getComponent().getClassName())) {
                run(command);
            }
        }
        assertTrue(PrefUtils.getBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", false));

        // INIT_APPLICATION (from the Application) and INIT_SHIELD_CONFIG (after attribution).
        run(new Intent(app, PreloadService.class).setAction("INIT_APPLICATION"));
        run(new Intent(app, PreloadService.class).setAction("INIT_SHIELD_CONFIG"));
        assertTrue(DataManager.hasNewVersion(app));
        assertFalse(DataManager.isUpdateRequired(app));
        // A zero delta makes this an exact comparison of the stored float.
        assertEquals(1f, PrefUtils.getFloat("splash_inner_times_rate", 0f), 0f);
        assertTrue(DataManager.isShieldDownloadEnabled());
        // The running play service tells the user once that downloads are on.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(23));

        // The main page is fetched again after the configuration is stored, and its button is now
        // shown.
        LiteMainActivity after = mainPage();
        assertTrue(after.findViewById(R.id.gift_item_btn).isShown());
    }

    @Test
    public void theServersRateSwitchBringsTheRatePromptAfterTenPlays() {
        run(new Intent(RuntimeEnvironment.getApplication(), PreloadService.class).setAction("INIT_APPLICATION"));
        // Ten recorded plays are needed before the main page shows the rate dialog.
        for (int i = 0; i < 10; i++) {
            DataManager.recordPlayScore();
        }
        mainPage();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate));
    }

    @Test
    public void theRatePushBringsThePromptWhileTheServerAllowsIt() {
        run(new Intent(RuntimeEnvironment.getApplication(), PreloadService.class).setAction("INIT_APPLICATION"));
        mainPage();
        // No dialog exists before the push, so the one checked below comes from the bus event.
        assertNull(ShadowDialog.getLatestDialog());
        // The event is a plain string posted on the app's EventBus; the idle after it lets the
        // main page handle it.
        EventBus.getInstance().post("FIREBASE_RATE_EVENT");
        TestApp.idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate));
    }

    @Test
    public void theSplashLoadTakesTheServersAdUnits() {
        Application app = RuntimeEnvironment.getApplication();
        run(new Intent(app, PreloadService.class).setAction("INIT_SPLASH"));
        // The second argument is a fallback; getting the server's unit id back shows INIT_SPLASH
        // stored it.
        assertEquals("standin-unit-play-banner", AdDataCache.getInstance().getAdUnitId("play_banner", "placeholder"));
    }

    /** The service's worker thread handling one started command. */
    private static void run(Intent command) {
        // A fresh service is built for each command, and onHandleIntent runs on the calling thread
        // rather than a worker, so the command's effects are visible as soon as this returns.
        Robolectric.buildService(PreloadService.class, command).create().get().onHandleIntent(command);
    }
}
