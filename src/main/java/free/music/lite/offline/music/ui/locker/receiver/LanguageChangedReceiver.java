/*
 * Reapplies the app's chosen language whenever this receiver gets a broadcast, whatever its
 * action.
 */
package free.music.lite.offline.music.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.music.lite.offline.music.ui.settings.LanguageManager;

/**
 * Receives com.auto.security.changeLanguage and applies the chosen language to the resources.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is passed rather than the context handed to the receiver.
        LanguageManager.getInstance().updateResources(context.getApplicationContext());
    }
}
