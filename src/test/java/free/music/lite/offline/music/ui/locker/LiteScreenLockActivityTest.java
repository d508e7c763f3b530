package free.music.lite.offline.music.ui.locker;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.locker.receiver.LockStateObservable;
import free.music.lite.offline.music.ui.locker.receiver.LockerReceiver;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The lock-screen player: when the screen goes off while music plays, the play service opens it
 * over the keyguard; its controls drive the player and a swipe to the unlock page closes it.
 */
@RunWith(StandInRunner.class)
public class LiteScreenLockActivityTest {

    @Test
    public void screenOffWhilePlayingOpensTheLockScreenPlayer() {
        newProcessState();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = TestApp.playService();
        Music first = TestApp.localSong(9501L, "Night song");
        Music second = TestApp.localSong(9502L, "Morning song");
        service.playAll(Arrays.asList(first, second));
        waitFor(service::isPlaying);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(300);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteScreenLockActivity.class.getName(), intent.getComponent().getClassName());

        LiteScreenLockActivity lock = Robolectric.buildActivity(LiteScreenLockActivity.class, intent).setup().get();
        idle(500);
        TextView title = lock.findViewById(R.id.tv_title);
        assertEquals("Night song", title.getText().toString());

        lock.findViewById(R.id.iv_play).performClick();
        idle(300);
        assertTrue(service.isPaused());
        lock.findViewById(R.id.iv_next).performClick();
        waitFor(() -> service.isPlaying() && "Morning song".equals(title.getText().toString()));
        assertEquals(second, service.getCurrentMusic());
        // The media player reports half the stream buffered: the seek bar shows it.
        service.getPlayer().onBufferingUpdate(null, 50);
        SeekBar seekBar = lock.findViewById(R.id.sb_progress);
        assertEquals(seekBar.getMax() / 2, seekBar.getSecondaryProgress());

        // Slide to unlock: the pager moves from the player page to the unlock page.
        ViewPager pager = lock.findViewById(R.id.view_pager);
        swipeLeft(pager);
        idle(1000);
        assertTrue(lock.isFinishing());
        assertTrue(service.isPlaying());
    }

    /** A finger drags across the pager from its right edge to its left. */
    private static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.95f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 11; i++) {
            x -= view.getWidth() * 0.08f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Robolectric keeps the app's static state from the earlier tests of this JVM; a new process
     * has no screens, no lock-screen receiver yet (it registers on the current application) and no
     * lock screen showing.
     */
    private static void newProcessState() {
        TestApp.dropLeftoverScreens();
        ReflectionHelpers.setStaticField(LockerReceiver.class, "instance", null);
        ReflectionHelpers.setStaticField(LockStateObservable.class, "instance", null);
        LiteScreenLockActivity.visible = false;
    }
}
