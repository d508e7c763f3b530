package free.music.lite.offline.music.service;

import android.content.Context;

import com.free.music.lite.player.AudioPlayer;

/**
 * What the play service offers its player and its audio focus: the player's events in, and the
 * state and pause/resume the focus changes need.
 */
public interface PlaybackControl {

    /**
     * MediaPlayer info codes; 701 and 702 start and end buffering.
     */
    boolean onPlayerInfo(AudioPlayer mp, int what, int extra);

    /**
     * The player started, while the service is still preparing or paused.
     */
    void onPlaybackStarted(AudioPlayer mp);

    void onBufferProgress(AudioPlayer mp, int progress);

    void onTrackCompleted(AudioPlayer mp);

    /**
     * MediaPlayer error codes; extra -1007 (malformed) and -1010 (unsupported) mean the file is bad.
     */
    boolean onPlayerError(AudioPlayer mp, int what, int extra);

    boolean isPlaying();

    boolean isPreparing();

    void pauseAll();

    void resumeAll();

    Context getContext();
}
