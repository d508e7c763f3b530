/*
 * Plays three songs, opens the queue sheet from the now-playing sheet, and checks its rows,
 * tap-to-play and removal against the service queue. The adapter puts one header row before the
 * queue, so queue index i sits at adapter position i + 1. The position label shows the current
 * place and the queue size through a string resource.
 */
package free.music.lite.offline.music.play.fragment;

import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The play-queue sheet, opened from the now-playing sheet's list button: it lists the service's
 * queue, a tap plays that row and the X takes a track out of the queue.
 */
@RunWith(StandInRunner.class)
public class LitePlayingBottomFragmentTest {

    @Test
    public void queueSheetListsPlaysAndRemovesTracks() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        PlayService service = TestApp.playService();
        Music a = TestApp.localSong(9201L, "Alpha");
        Music b = TestApp.localSong(9202L, "Bravo");
        Music c = TestApp.localSong(9203L, "Charlie");
        service.playAll(Arrays.asList(a, b, c));
        waitFor(service::isPlaying);

        LiteMainActivity activity = TestApp.mainPage();
        activity.findViewById(R.id.banner).findViewById(R.id.iv_play_list).performClick();
        idle(500);
        LitePlayingBottomFragment sheet = (LitePlayingBottomFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        TextView position = sheet.getView().findViewById(R.id.tv_position);
        // One header row, then the queue in order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Charlie", ((TextView) row(list, 3).findViewById(R.id.tv_title)).getText().toString());
        // Right after playAll the first song is current, so the label reads 1 of 3.
        assertEquals(activity.getString(R.string.play_list_current_postion_lite, 1, 3), position.getText().toString());

        row(list, 3).performClick();
        // Tapping Charlie's row plays it, and the label's first character turns to 3 once it does.
        waitFor(() -> service.isPlaying() && position.getText().toString().startsWith("3"));
        assertEquals(c, service.getCurrentMusic());
        assertTrue(service.isPlaying());
        assertEquals(activity.getString(R.string.play_list_current_postion_lite, 3, 3), position.getText().toString());

        // Removes Alpha, the first queue entry, which sits at adapter position 1.
        row(list, 1).findViewById(R.id.iv_remove).performClick();
        idle(500);
        assertEquals(Arrays.asList(b, c), service.getQueue());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bravo", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(c, service.getCurrentMusic());
        // With Alpha gone the queue is [Bravo, Charlie]. Charlie stays current and moves to 2 of
        // 2, the item count drops to 3, and Bravo shifts up to row 1.
        assertEquals(activity.getString(R.string.play_list_current_postion_lite, 2, 2), position.getText().toString());
    }

    /**
     * Only rows the RecyclerView has laid out have a view holder. For any other position
     * findViewHolderForAdapterPosition gives null.
     */
    private static android.view.View row(RecyclerView list, int adapterPosition) {
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }
}
