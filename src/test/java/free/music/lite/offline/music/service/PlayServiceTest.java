/*
 * Runs real playback through PlayService, with Robolectric's media player shadow supplying fake
 * tracks on the main looper's simulated clock. Each test installs a media-info provider, then
 * creates the service and takes it from its LocalBinder. It starts a list of local songs and
 * advances the clock to trigger preparation, completion or a scheduled error. One test records
 * listener callbacks into a shared list and checks their order. The other checks that a failing
 * track is dropped and the next one plays.
 */
package free.music.lite.offline.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.free.music.lite.player.AudioPlayer;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import free.music.lite.offline.music.StandInRunner;

/**
 * Plays a local list through the real PlayService under the app's own Application: the service is
 * created as a player screen's bindService(BIND_AUTO_CREATE) creates it, and driven through the
 * LocalBinder it returns, as the screens drive it.
 */
@RunWith(StandInRunner.class)
public class PlayServiceTest {

    /**
     * Used both as every fake track's length and to size the clock jump that carries playback past
     * a track's end.
     */
    private static final int TRACK_MS = 3000;

    @Test
    public void playsALocalTrackAndGoesOnToTheNext() {
        // The host's media: every file is a 3 s track that prepares in 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 100));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayService.class);
        ServiceController<PlayService> controller = Robolectric.buildService(PlayService.class, intent).create();
        // onBind is called directly with the creating intent, and its LocalBinder gives the same
        // service instance back.
        IBinder binder = controller.get().onBind(intent);
        PlayService service = ((PlayService.LocalBinder) binder).getService();

        final List<String> events = new ArrayList<>();
        service.addListener(new RecordingListener(events));
        // A short idle lets the looper settle before playback starts.
        idle(100);

        Music first = localSong(9001L, "First", "/sdcard/Music/first.mp3");
        Music second = localSong(9002L, "Second", "/sdcard/Music/second.mp3");
        service.playAll(Arrays.asList(first, second));
        // Preparation takes 100 ms of simulated time and the clock has not moved, so the service
        // must still be preparing.
        assertTrue(service.isPreparing());

        // 500 ms is past the 100 ms preparation, so the first track is playing.
        idle(500);
        assertTrue(service.isPlaying());
        assertEquals(first, service.getCurrentMusic());
        assertEquals(TRACK_MS, service.getDuration());
        // A track change is reported before its start, and nothing else was recorded.
        assertEquals(Arrays.asList("music:First", "start"), events);

        // The first track ends; the service prepares and plays the next one.
        idle(TRACK_MS + 500);
        assertTrue(service.isPlaying());
        assertEquals(second, service.getCurrentMusic());
        // Index 1 is the second entry of the two-song list.
        assertEquals(1, service.getCurrentIndex());
        assertEquals(Arrays.asList("music:First", "start", "music:Second", "start"), events);

        controller.destroy();
    }

    @Test
    public void aTrackThatFailsGivesWayToTheOneAfterIt() {
        // The second file fails half a second into playing; the others play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(TRACK_MS, 100);
            // The path is converted with DataSource.toDataSource so it compares equal to the data
            // source the shadow passes to the provider.
            if (dataSource.equals(DataSource.toDataSource("/sdcard/Music/second.mp3"))) {
                // Only Second gets an error, scheduled 500 ms into its playback.
                info.scheduleErrorAtOffset(500, 1, -1004);
            }
            return info;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayService.class);
        ServiceController<PlayService> controller = Robolectric.buildService(PlayService.class, intent).create();
        PlayService service = ((PlayService.LocalBinder) controller.get().onBind(intent)).getService();
        idle(100);

        Music third = localSong(9103L, "Third", "/sdcard/Music/third.mp3");
        // The start index 1 makes Second, the failing file, the first to play.
        service.play(Arrays.asList(localSong(9101L, "First", "/sdcard/Music/first.mp3"),
                localSong(9102L, "Second", "/sdcard/Music/second.mp3"), third,
                localSong(9104L, "Fourth", "/sdcard/Music/fourth.mp3")), 1);
        // Second prepares in 100 ms and errors 500 ms later, near 600 ms. Third then prepares and
        // plays by about 700 ms, well inside 1500 ms and its own 3000 ms length.
        idle(1500);
        assertEquals("Third", service.getCurrentMusic().getTitle());
        assertEquals(third, service.getQueue().get(service.getCurrentIndex()));
        // The queue shrinks from four songs to three, so the failed track is removed, and the
        // current index still points at Third.
        assertEquals(3, service.getQueue().size());

        controller.destroy();
    }

    /**
     * LOCAL_MP3 with a file path is the form the media-info provider matches on by path.
     */
    private static Music localSong(long id, String title, String path) {
        Music music = new Music();
        music.setMusicId(id);
        music.setTitle(title);
        music.setPath(path);
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        return music;
    }

    /**
     * Advances the main looper's simulated clock, running every task that comes due, including the
     * shadow player's prepare, completion and error events.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A screen's listener, as the player screens implement it: notes each track change and start.
     */
    private static class RecordingListener implements PlayServiceListener {
        /**
         * The test's own list, so callbacks and assertions share the same record in call order.
         */
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onMusicChanged(Music music) {
            // Each track change adds one "music:" entry with the title.
            events.add("music:" + music.getTitle());
        }

        @Override
        public void onPlayStart() {
            events.add("start");
        }

        /**
         * The remaining callbacks are left empty so the list only holds track changes and starts.
         */
        @Override public void onPlayModeChanged(int position) { }
        @Override public void onPlayerStateChanged(AudioPlayer player, int what, int extra) { }
        @Override public void onPlaylistChanged(PlayMode playMode) { }
        @Override public void onBufferingUpdate(int percent) { }
        @Override public void onPlayPause() { }
        @Override public void onPlayStop() { }
        @Override public void onPlayNext() { }
        @Override public void onPlayPrevious() { }
        @Override public void onBufferStart() { }
        @Override public void onBufferEnd() { }
    }
}
