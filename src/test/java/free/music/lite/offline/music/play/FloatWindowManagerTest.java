/*
 * Starts a video with the float-window setting on, then stops the main page and checks that
 * playback goes on in an overlay view added to the window manager. The overlay is found by
 * scanning the window manager's views for a FloatView. Its play button toggles pause and play, a
 * double tap starts the main page with the open-player action, and its close button stops the
 * service and removes the window. FloatWindowManager is a singleton whose state the asserts read
 * directly.
 */
package free.music.lite.offline.music.play;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.localVideo;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;

/**
 * The floating video window: with the float window setting on, a video that plays while the app
 * goes to the background moves into an overlay window, whose buttons drive the player.
 */
@RunWith(StandInRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void videoPlaysOnInTheFloatWindowWhenTheAppGoesToTheBackground() {
        // Ten-minute media that prepares after 100 ms, so the clip keeps playing through the whole
        // test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        // Videos play in the app once the server's shield config has turned downloads on; the
        // user has switched the float window on in the settings.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        PrefUtils.putBoolean("settings_float_window_key", true);
        TestApp.dropLeftoverScreens();
        PlayService service = TestApp.playService();
        // Set before the main page is built, so the page opens past its first-run state.
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        ActivityController<LiteMainActivity> main = Robolectric.buildActivity(LiteMainActivity.class).setup();
        idle(1000);
        service.playAll(Collections.singletonList(localVideo(9401L, "Clip")));
        waitFor(service::isPlaying);
        // While the main page is in front, the video is not shown in the overlay.
        assertFalse(FloatWindowManager.getInstance().isFloatShowing());

        // Home: the main page stops and nothing of the app is in front.
        main.pause().stop();
        idle(1000);
        // Stopping the main page is what switches the display mode, and playback itself must not
        // stop.
        assertEquals(WindowMode.FLOAT, FloatWindowManager.getInstance().getDisplayMode());
        assertTrue(FloatWindowManager.getInstance().isFloatShowing());
        assertTrue(service.isPlaying());
        // The video surface has moved into the window.
        View floatView = floatWindow(service);
        // The player's SurfaceView is now the first child of the overlay's play view.
        assertTrue(((ViewGroup) floatView.findViewById(R.id.play_view)).getChildAt(0) instanceof SurfaceView);

        // play_button toggles: the first click pauses and the second resumes. Resuming is awaited
        // rather than checked at once.
        floatView.findViewById(R.id.play_button).performClick();
        idle(300);
        assertTrue(service.isPaused());
        floatView.findViewById(R.id.play_button).performClick();
        waitFor(service::isPlaying);
        assertTrue(service.isPlaying());

        // A double tap on the window opens the player page.
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier recorded starts so that the next one read is the one caused by the double
        // tap.
        shadowOf(app).clearNextStartedActivities();
        doubleTap(floatView);
        idle(300);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION", open.getAction());

        // Closing stops the player, hides the overlay and shows the close-window tip as a toast.
        floatView.findViewById(R.id.close_button).performClick();
        idle(300);
        assertTrue(service.isIdle());
        assertFalse(FloatWindowManager.getInstance().isFloatShowing());
        assertEquals(service.getString(R.string.float_close_float_window_tips_lite), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends two down/up pairs at the same point. Each up comes 50 ms after its down, and the
     * second pair starts 100 ms after the first. The point is the horizontal centre, three
     * quarters of the way down the view.
     */
    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.75f;
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100 + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /**
     * Looks through every view added to the service's window manager and returns the first
     * FloatView, or null when none is showing. Callers then fail on that null.
     */
    private static View floatWindow(PlayService service) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof FloatView) {
                return view;
            }
        }
        return null;
    }
}
