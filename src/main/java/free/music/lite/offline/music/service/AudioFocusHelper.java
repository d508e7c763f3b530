/*
 * Asks the AudioManager for lasting music-stream focus, with this object as the listener, and
 * answers the focus callbacks through PlaybackControl. pausedByLoss ties the two halves together.
 * It is set only when a loss actually pauses something, so a later gain resumes only playback that
 * the loss stopped.
 */
package free.music.lite.offline.music.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus for the play service: losing it pauses playback, and getting it back resumes what
 * the loss paused.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final PlaybackControl control;
    private final AudioManager audioManager;
    /**
     * True from a loss that paused playback until the next gain. Repeated losses leave it true.
     */
    private boolean pausedByLoss;

    public AudioFocusHelper(PlaybackControl control) {
        this.control = control;
        audioManager = (AudioManager) control.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        // Returns false whenever the request is not granted.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            // Transient and duckable losses are handled like a full loss, so playback pauses
            // instead of playing at a lower volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Preparing counts too, so a track that is still loading is paused as well.
                if (control.isPlaying() || control.isPreparing()) {
                    pausedByLoss = true;
                    control.pauseAll();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByLoss) {
                    // Cleared before resuming, so a second gain does not resume again.
                    pausedByLoss = false;
                    control.resumeAll();
                }
                break;
            default:
                break;
        }
    }
}
