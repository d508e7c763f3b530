package free.music.lite.offline.music.ui.locker.receiver;

import android.content.Context;

import java.util.Observable;

/**
 * Tells its observers a Boolean: true when the screen locks (goes off), false when the user
 * unlocks it.
 */
public class LockStateObservable extends Observable {

    private static LockStateObservable instance;

    public static synchronized LockStateObservable getInstance(Context context) {
        if (instance == null) {
            instance = new LockStateObservable();
            LockerReceiver.getInstance(context);
        }
        return instance;
    }

    void setLocked(boolean locked) {
        setChanged();
        notifyObservers(locked);
    }
}
