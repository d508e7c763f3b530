/*
 * Bridges PlayService and the system's media controls through one MediaSessionCompat built in the
 * constructor. Commands from the session (play, pause, skip, stop, seek) go to the service. show
 * publishes the current track's metadata, and update publishes the service's state and position.
 * The session stays active from construction until release, which should come last because show
 * and update use the same session.
 */
package free.music.lite.offline.music.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import free.music.lite.offline.music.dao.entity.Music;

/**
 * The play service's media session: tells the system (lock screen, Bluetooth, headset buttons)
 * which track plays and in what state, and takes its transport controls.
 */
public class MediaNotifier {

    private final PlayService service;
    private final MediaSessionCompat session;

    public MediaNotifier(final PlayService service) {
        this.service = service;
        session = new MediaSessionCompat(service, "PlayService");
        // Both flags are set before the callback and before activation, so media buttons and
        // transport controls reach the callback below once the session is active.
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // A play command while the service already plays is ignored, so it cannot change
                // the current playback.
                if (!service.isPlaying()) {
                    service.playOrPause(true);
                }
            }

            @Override
            public void onPause() {
                service.pauseAll();
            }

            @Override
            public void onSkipToNext() {
                service.playNext(true);
            }

            @Override
            public void onSkipToPrevious() {
                service.playPrevious(true);
            }

            @Override
            public void onStop() {
                service.stopPlayback();
            }

            @Override
            public void onSeekTo(long pos) {
                // The session gives the position as a long in ms; the service takes an int.
                service.seekTo((int) pos);
            }
        });
        session.setActive(true);
    }

    /**
     * The track that is now current, and how many tracks the queue holds.
     */
    public void show(Music music, int count) {
        // A null track leaves the last published metadata as it was.
        if (music == null) {
            return;
        }
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getShowTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtistName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, count)
                .build());
    }

    /**
     * The service's current state and position.
     */
    public void update() {
        int state;
        // The checks run in order, so playing wins over preparing and preparing wins over paused;
        // a service in none of the three states is reported as stopped.
        if (service.isPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (service.isPreparing()) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (service.isPaused()) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else {
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        // The same seven actions are advertised in every state; the position is read from the
        // service at call time and the speed is fixed at 1.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(state, service.getCurrentPosition(), 1f)
                .build());
    }

    public void release() {
        // The session is deactivated before release so controllers stop routing commands to it.
        session.setActive(false);
        session.release();
    }
}
