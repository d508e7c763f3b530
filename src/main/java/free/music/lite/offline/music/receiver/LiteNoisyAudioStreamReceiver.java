/*
 * Reacts to audio route changes. When audio becomes noisy, it sends a pause command to PlayService
 * and clears the plugged flag. When a headset is plugged in with state 1 and the headset setting
 * is on, it shows the floating popup if the app is not in the foreground, and sets the flag.
 */
package free.music.lite.offline.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.service.PlayService;

public class LiteNoisyAudioStreamReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives each receiver object. Once set, later plug broadcasts are ignored
     * until a noisy broadcast clears it, so the popup shows once per plug-in.
     */
    private static boolean headsetPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            PlayService.sendCommand(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE");
            headsetPlugged = false;
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            if (!DataManager.isHeadsetEnabled() || headsetPlugged) {
                return;
            }
            if (intent.hasExtra("state")) {
                // Only state 1 counts as plugged in; a missing state defaults to 0 and is ignored.
                if (intent.getIntExtra("state", 0) == 1) {
                    // 耳机插入
                    if (!LiteMusicApplication.getInstance().isForeground()) {
                        FloatWindowManager.getInstance().showPopupView();
                    }
                    headsetPlugged = true;
                }
            }
        }
    }
}
