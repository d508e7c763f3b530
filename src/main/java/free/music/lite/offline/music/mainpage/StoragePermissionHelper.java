/*
 * Routes the write-storage permission for LiteMainActivity: when it is already held, the
 * activity's requestStoragePermission runs at once; otherwise the system dialog is shown and its
 * answer comes back through onRequestPermissionsResult.
 */
package free.music.lite.offline.music.mainpage;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] storagePermissions =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(LiteMainActivity activity) {
        // storage permission already granted
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.requestStoragePermission();
        } else { // otherwise, request storage permission
            // Request code 6 is what onRequestPermissionsResult matches; any other code is ignored
            // there.
            ActivityCompat.requestPermissions(activity, storagePermissions, 6);
        }
    }

    static void onRequestPermissionsResult(LiteMainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6: {
                // A grant continues with the same activity call as the already-granted path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestStoragePermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        // 权限被永久拒绝
                        activity.showStorageDeniedDialog();
                    } else {
                        // 权限被拒绝
                        activity.showStoragePermissionDialog();
                    }
                }
                break;
            }
        }
    }
}
