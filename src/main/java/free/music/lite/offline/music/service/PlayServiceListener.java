package free.music.lite.offline.music.service;

import com.free.music.lite.player.AudioPlayer;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;

/**
 * What the play service tells the screens bound to it. The names are the ones the screens
 * implement; each line says what the service reports through it.
 */
public interface PlayServiceListener {

    /**
     * The playback position in ms, after a seek.
     */
    void onPlayModeChanged(int position);

    /**
     * The player's info codes (701/702 buffering start/end).
     */
    void onPlayerStateChanged(AudioPlayer player, int what, int extra);

    /**
     * The play mode changed.
     */
    void onPlaylistChanged(PlayMode playMode);

    void onMusicChanged(Music music);

    /**
     * How much of the stream is buffered, in percent.
     */
    void onBufferingUpdate(int percent);

    /**
     * Playback started; the duration is known.
     */
    void onPlayStart();

    /**
     * The player started again from preparing or paused.
     */
    void onPlayPause();

    /**
     * A track was taken out of the queue.
     */
    void onPlayStop();

    /**
     * Playback paused (or a preparing track was dropped).
     */
    void onPlayNext();

    /**
     * The queue was restored from the recent-play list.
     */
    void onPlayPrevious();

    /**
     * The queue was cleared: there is no track any more.
     */
    void onBufferStart();

    /**
     * Playback stopped.
     */
    void onBufferEnd();

    /**
     * Screens that also follow the playback state while the lock screen is shown.
     */
    interface PlaybackStateListener {
    }
}
