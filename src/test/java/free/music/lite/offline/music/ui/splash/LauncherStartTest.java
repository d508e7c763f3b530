/*
 * Drives a cold start through the launcher entry: the package manager's launch intent must name
 * LiteSplashActivity, the splash is built from that intent, and five simulated seconds pass with
 * no activity started. Clicking splash_start_btn must start LiteMainActivity and finish the
 * splash. The main activity built from that intent must then hold LiteMainFragment under its class
 * name as tag and show the tab bar. idle advances the main looper's clock, so delayed posts run
 * without real waiting.
 */
package free.music.lite.offline.music.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.mainpage.LiteMainFragment;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(StandInRunner.class)
public class LauncherStartTest {

    @Test
    public void launcherOpensTheMainPageOnceTheFirstRunGuideIsDone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LiteSplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so anything the splash
        // posts on start is already queued when idle runs.
        LiteSplashActivity splash = Robolectric.buildActivity(LiteSplashActivity.class, launch).setup().get();
        idle(5000);
        // First run: the guide waits for its Start button instead of the timer.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        splash.findViewById(R.id.splash_start_btn).performClick();
        idle(500);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LiteMainActivity activity = Robolectric.buildActivity(LiteMainActivity.class, main).setup().get();
        idle(1000);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LiteMainFragment.class.getName()));
        assertTrue(activity.findViewById(R.id.tab_layout).isShown());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }
}
