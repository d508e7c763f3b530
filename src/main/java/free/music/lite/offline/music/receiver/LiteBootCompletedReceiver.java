/*
 * Starts PlayService after the device finishes booting. On Android N and later it passes an empty
 * action; on older versions it passes the protect-service action. Other broadcasts are ignored.
 */
package free.music.lite.offline.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.service.PlayService;

public class LiteBootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals also copes with a null action, which simply does not match.
        if (TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                PlayService.startWithAction(context, "");
            }else{
                PlayService.startWithAction(context, "online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE");
            }
            Logger.log(LiteBootCompletedReceiver.class.getSimpleName(), "boot completed");
        }
    }
}
