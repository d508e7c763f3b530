package free.music.lite.offline.music.receiver;

import android.content.Context;

import java.util.Observable;

/**
 * Playback events for the lock screen service; a true one re-arms the lock screen.
 */
public class MusicPlaybackObservable extends Observable {

    private static MusicPlaybackObservable instance;

    public static synchronized MusicPlaybackObservable getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlaybackObservable();
        }
        return instance;
    }

    @Override
    public void notifyObservers(Object arg) {
        // setChanged is protected, so a notice from outside marks the change here.
        setChanged();
        super.notifyObservers(arg);
    }
}
