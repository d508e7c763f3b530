package free.music.lite.offline.music.ui.locker.receiver;

import android.content.Context;

import java.util.Observable;

/**
 * Tells its observers when the screen comes on or the clock changes, so the shown date and time
 * are refreshed.
 */
public class ScreenStateObservable extends Observable {

    private static ScreenStateObservable instance;

    public static synchronized ScreenStateObservable getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenStateObservable();
            LockerReceiver.getInstance(context);
        }
        return instance;
    }

    void notifyChange() {
        setChanged();
        notifyObservers();
    }
}
