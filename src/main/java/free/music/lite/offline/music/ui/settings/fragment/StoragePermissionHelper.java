/*
 * Drives the storage permission flow for LiteLocalFragment. requestStoragePermission calls back at
 * once when read access is already held, and otherwise asks the system with its request code.
 * handlePermissionResult maps the system's answer for that code to one of three fragment
 * callbacks.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import android.Manifest;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * Helper class to handle storage permission requests.
 * This class manages the permission flow for reading external storage.
 */
final class StoragePermissionHelper {

    /**
     * Must match between the request and the result check; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 5;

    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request storage permission from the fragment
     */
    static void requestStoragePermission(LiteLocalFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.onPermissionGranted();
        } else {
            fragment.requestPermissions(storagePermissions, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Handle permission request result
     */
    static void handlePermissionResult(LiteLocalFragment fragment, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                fragment.showPermissionDeniedDialog();
            } else {
                fragment.showPermissionRetryDialog();
            }
        }
    }
}
