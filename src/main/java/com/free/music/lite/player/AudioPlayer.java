/*
 * Wraps one MediaPlayer and forwards its callbacks, plus a notice after each start, to a single
 * listener. The constructor registers this object for all six MediaPlayer callbacks, and each
 * callback calls the listener with this wrapper rather than the raw MediaPlayer. With no listener
 * set, events are dropped and onError and onInfo return false. Call order follows MediaPlayer's
 * own state rules: setDataSource needs an idle player, so reset comes first when reusing it,
 * prepareAsync must finish (onPrepared) before start, and nothing may be called after release.
 */
package com.free.music.lite.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The player the play service drives: an android.media.MediaPlayer whose events reach one
 * {@link Listener} with the MediaPlayer codes unchanged (info 701/702 for buffering start/end,
 * error extras such as -1007 and -1010).
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener {

    public interface Listener {
        void onPrepared(AudioPlayer player);

        /**
         * After every start(), the first one after prepare and each one after a pause.
         */
        void onStarted(AudioPlayer player);

        boolean onInfo(AudioPlayer player, int what, int extra);

        void onBufferingUpdate(AudioPlayer player, int percent);

        void onSeekComplete(AudioPlayer player);

        void onCompletion(AudioPlayer player);

        boolean onError(AudioPlayer player, int what, int extra);
    }

    private final MediaPlayer mediaPlayer;
    private Listener listener;

    public AudioPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Holds a partial wake lock while playing so the CPU keeps decoding with the screen off;
        // the application context keeps a shorter-lived context from being held.
        mediaPlayer.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        // onStarted fires synchronously after MediaPlayer.start returns; if start throws
        // IllegalStateException in a wrong state, the listener hears nothing.
        mediaPlayer.start();
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }

    public void seekTo(int position) {
        // Seeking is asynchronous: the new position is reached when onSeekComplete arrives, not on
        // return.
        mediaPlayer.seekTo(position);
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public void setVolume(float volume) {
        // The same gain goes to both channels, on MediaPlayer's scale from 0.0 (silent) to 1.0
        // (full).
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Video tracks render into this surface; null detaches it.
     */
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // False tells MediaPlayer the error was not handled, and it then goes on to call
        // onCompletion, so the listener's return value decides whether completion follows an
        // error.
        return listener != null && listener.onError(this, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return listener != null && listener.onInfo(this, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete(this);
        }
    }
}
