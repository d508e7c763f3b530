package free.music.lite.offline.music.service;

import android.app.Service;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.free.music.lite.player.AudioPlayer;

import free.music.lite.offline.music.dao.entity.Music;

/**
 * Owns the player of the play service and the surface a video track is drawn on, and turns the
 * player's events into the service's hooks and PlaybackControl calls.
 */
public abstract class AbstractPlayService extends Service implements PlaybackControl {

    protected AudioPlayer player;

    /**
     * When set, a YouTube track plays its stored path instead of resolving its stream first.
     */
    protected boolean useDirectPath;

    private SurfaceView surfaceView;
    private Music playingMusic;

    private final AudioPlayer.Listener playerListener = new AudioPlayer.Listener() {
        @Override
        public void onPrepared(AudioPlayer player) {
            startPlayback();
        }

        @Override
        public void onStarted(AudioPlayer player) {
            onPlaybackStarted(player);
            onPlayerStarted();
        }

        @Override
        public boolean onInfo(AudioPlayer player, int what, int extra) {
            return onPlayerInfo(player, what, extra);
        }

        @Override
        public void onBufferingUpdate(AudioPlayer player, int percent) {
            onBufferProgress(player, percent);
        }

        @Override
        public void onSeekComplete(AudioPlayer player) {
            AbstractPlayService.this.onSeekComplete(player.getCurrentPosition());
        }

        @Override
        public void onCompletion(AudioPlayer player) {
            onTrackCompleted(player);
        }

        @Override
        public boolean onError(AudioPlayer player, int what, int extra) {
            return onPlayerError(player, what, extra);
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.setDisplay(null);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = createPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setPlayerContainer(null);
        player.release();
    }

    private AudioPlayer createPlayer() {
        AudioPlayer audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(playerListener);
        return audioPlayer;
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    /**
     * Readies the player for a new data source.
     */
    protected void resetPlayer() {
        player.reset();
    }

    /**
     * Drops a player that is in a bad state and makes a new one in its place.
     */
    protected void releasePlayer() {
        player.release();
        player = createPlayer();
        if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
    }

    /**
     * Ends the current playback: the player keeps no source.
     */
    protected void resetSession() {
        player.reset();
    }

    /**
     * The video surface is shown only for the video types.
     */
    protected void updateCurrentMusic(Music music) {
        playingMusic = music;
        if (surfaceView != null) {
            surfaceView.setVisibility(isVideo(music) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isVideo(Music music) {
        return music != null && (music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4);
    }

    /**
     * Moves the video surface into the given container (the float window, the full screen, the
     * lock screen); null takes it out of any.
     */
    public void setPlayerContainer(ViewGroup container) {
        if (surfaceView == null) {
            if (container == null) {
                return;
            }
            surfaceView = new SurfaceView(this);
            surfaceView.getHolder().addCallback(surfaceCallback);
            surfaceView.setVisibility(isVideo(playingMusic) ? View.VISIBLE : View.GONE);
        }
        ViewParent parent = surfaceView.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(surfaceView);
        }
        if (container != null) {
            container.addView(surfaceView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The player started playing.
     */
    protected void onPlayerStarted() {
    }

    /**
     * Starts the prepared (or paused) player.
     */
    abstract void startPlayback();

    /**
     * The player resumed by itself. MediaPlayer never does, so nothing here calls it.
     */
    protected void onPlayerResumed() {
    }

    protected void onSeekComplete(int position) {
    }
}
