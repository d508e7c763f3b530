/*
 * Plays two videos, opens the full-screen player from the now-playing sheet and drives it.
 * Clicking the sheet's full-screen button only records the start intent, so Robolectric builds the
 * activity from that intent. Its title, video surface and play and next buttons are then checked
 * against the service, and pausing it checks the float window mode.
 */
package free.music.lite.offline.music.play.activity;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.localVideo;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The full-screen player, opened from the now-playing sheet while a video plays: the video moves
 * into it, its controls drive the player, and leaving it hands the video back to the float window.
 */
@RunWith(StandInRunner.class)
public class LiteFullScreenActivityTest {

    @Test
    public void fullScreenShowsTheVideoAndDrivesThePlayer() {
        // Ten-minute media prepared after 100 ms, so neither clip ends on its own during the test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        // Videos play in the app once the server's shield config has turned downloads on.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        PlayService service = TestApp.playService();
        LiteMainActivity main = TestApp.mainPage();
        Music clip = localVideo(9301L, "Clip");
        Music next = localVideo(9302L, "Next clip");
        service.playAll(Arrays.asList(clip, next));
        waitFor(service::isPlaying);

        View sheet = main.findViewById(R.id.banner);
        // The full-screen button is visible because the current item is a video.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_fullscreen).getVisibility());
        sheet.findViewById(R.id.iv_fullscreen).performClick();
        // Robolectric records the start instead of launching the activity, so the activity is
        // built from this intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiteFullScreenActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<LiteFullScreenActivity> controller = Robolectric.buildActivity(LiteFullScreenActivity.class, intent).setup();
        LiteFullScreenActivity full = controller.get();
        idle(500);
        TextView title = full.findViewById(R.id.tv_title);
        assertEquals("Clip", title.getText().toString());
        // The SurfaceView is expected as the first child of the thumbnail's parent; this is how
        // the move of the video into this screen is checked.
        ViewGroup root = (ViewGroup) full.findViewById(R.id.thumb).getParent();
        assertTrue(root.getChildAt(0) instanceof SurfaceView);

        full.findViewById(R.id.iv_play).performClick();
        idle(300);
        assertTrue(service.isPaused());

        full.findViewById(R.id.iv_next).performClick();
        // The title changes once the next clip plays. Waiting on both conditions avoids reading
        // the old title.
        waitFor(() -> service.isPlaying() && "Next clip".equals(title.getText().toString()));
        assertEquals(next, service.getCurrentMusic());
        assertEquals("Next clip", title.getText().toString());

        // Pausing alone is enough for the display mode to become FLOAT.
        controller.pause();
        assertEquals(WindowMode.FLOAT, FloatWindowManager.getInstance().getDisplayMode());
    }
}
