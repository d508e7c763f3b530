package free.music.lite.offline.music.ui.locker.helper;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the camera app from the lock screen.
 */
public class CameraLauncher {

    /**
     * secure opens the camera that runs over a secure keyguard.
     */
    public static void launch(Context context, boolean secure) {
        Intent intent = new Intent(secure ? MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE
                : MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
