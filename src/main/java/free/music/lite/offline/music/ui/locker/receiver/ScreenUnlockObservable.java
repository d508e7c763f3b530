/*
 * A lazily created singleton Observable that LockerReceiver fires, with no argument, on each
 * battery broadcast after it stores the new level.
 */
package free.music.lite.offline.music.ui.locker.receiver;

import android.content.Context;

import java.util.Observable;

/**
 * Tells its observers when the battery level (pref battery_level) changed.
 */
public class ScreenUnlockObservable extends Observable {

    private static ScreenUnlockObservable instance;

    public static synchronized ScreenUnlockObservable getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUnlockObservable();
            // Creating the observable also registers the shared receiver; without that receiver,
            // notifyChange is never called.
            LockerReceiver.getInstance(context);
        }
        return instance;
    }

    void notifyChange() {
        // setChanged must come first, or notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }
}
