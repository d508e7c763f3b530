/*
 * Starts two songs in the play service before the main page is created, so the now-playing sheet
 * binds to a service that is already playing. Each button is clicked in turn and its effect is
 * read back from the service, the sheet's views or the database. The buttons covered are expand,
 * pause, next, previous, play mode, favourite and queue list.
 */
package free.music.lite.offline.music.play.activity;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.play.fragment.LitePlayingBottomFragment;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The now-playing sheet of the main page, bound to the running play service: a tap on the mini bar
 * opens it, and its buttons drive the player and show what it plays.
 */
@RunWith(StandInRunner.class)
public class PlayerBannerFragmentTest {

    @Test
    public void sheetButtonsDriveThePlayer() {
        // Ten-minute media prepared after 100 ms keeps each song playing until the test moves on.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        PlayService service = TestApp.playService();
        Music first = TestApp.localSong(9101L, "First");
        Music second = TestApp.localSong(9102L, "Second");
        service.playAll(Arrays.asList(first, second));
        waitFor(service::isPlaying);

        LiteMainActivity activity = TestApp.mainPage();
        View sheet = activity.findViewById(R.id.banner);
        TextView title = sheet.findViewById(R.id.tv_title);
        // The title shows at once because playback began before the page was created.
        assertEquals("First", title.getText().toString());

        sheet.findViewById(R.id.play_banner_bg).performClick();
        idle(1000);
        // A tap on the mini bar's background expands the sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());

        sheet.findViewById(R.id.iv_play).performClick();
        idle(300);
        assertTrue(service.isPaused());

        sheet.findViewById(R.id.iv_next).performClick();
        waitFor(() -> service.isPlaying() && "Second".equals(title.getText().toString()));
        assertEquals(second, service.getCurrentMusic());
        assertEquals("Second", title.getText().toString());
        // After next, previous goes back to the first song of the queue.
        sheet.findViewById(R.id.iv_prev).performClick();
        waitFor(() -> service.isPlaying() && "First".equals(title.getText().toString()));
        assertEquals(first, service.getCurrentMusic());

        PlayMode mode = service.getPlayMode();
        ImageView modeButton = sheet.findViewById(R.id.iv_mode);
        modeButton.performClick();
        idle(300);
        // The mode button steps to the next mode and wraps, so from the last ordinal it goes back
        // to the first.
        assertEquals(PlayMode.values()[(mode.ordinal() + 1) % PlayMode.values().length], service.getPlayMode());
        // The icon shows the mode through its drawable level, which must equal the mode's ordinal.
        assertEquals(service.getPlayMode().ordinal(), modeButton.getDrawable().getLevel());

        sheet.findViewById(R.id.iv_favorites).performClick();
        waitFor(() -> DaoManager.getInstance().containsMusic(first));
        assertTrue(DaoManager.getInstance().containsMusic(first));
        // The button is in the selected state once the song is a favourite.
        assertTrue(sheet.findViewById(R.id.iv_favorites).isSelected());

        // The list button opens the play-queue sheet as a fragment of the main activity.
        sheet.findViewById(R.id.iv_play_list).performClick();
        idle(300);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof LitePlayingBottomFragment);
    }
}
