package free.music.lite.offline.music.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import free.music.lite.offline.music.util.PrefUtils;

import java.util.Observable;

/**
 * The one receiver of the screen, clock and battery broadcasts the lock screen follows,
 * registered on the application context when first asked for. It feeds the lock-screen
 * observables, and tells its own observers of each screen on, screen off and unlock with the
 * broadcast's action.
 */
public class LockerReceiver extends Observable {

    private static LockerReceiver instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(context, intent);
        }
    };

    private LockerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public static synchronized LockerReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new LockerReceiver(context.getApplicationContext());
        }
        return instance;
    }

    private void onBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                LockStateObservable.getInstance(context).setLocked(true);
                notifyChange(action);
                break;
            case Intent.ACTION_USER_PRESENT:
                LockStateObservable.getInstance(context).setLocked(false);
                notifyChange(action);
                break;
            case Intent.ACTION_SCREEN_ON:
                ScreenStateObservable.getInstance(context).notifyChange();
                notifyChange(action);
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                PrefUtils.putInt("battery_level", scale > 0 ? level * 100 / scale : level);
                ScreenUnlockObservable.getInstance(context).notifyChange();
                break;
            default:
                // The clock: a minute passed, or the time or the time zone was set.
                ScreenStateObservable.getInstance(context).notifyChange();
                break;
        }
    }

    private void notifyChange(String action) {
        setChanged();
        notifyObservers(action);
    }
}
