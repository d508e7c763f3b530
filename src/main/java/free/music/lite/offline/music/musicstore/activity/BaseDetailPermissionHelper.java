package free.music.lite.offline.music.musicstore.activity;

import android.Manifest.permission;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper class for creating runtime permission requests in {@link LiteBaseDetailActivity}.
 */
final class BaseDetailPermissionHelper {

    private static final String[] readStoragePermissions = {
            permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Plays right away when read access is already present. Otherwise it asks with request code 0,
     * which onRequestPermissionsResult handles.
     */
    static void requestReadStoragePermission(LiteBaseDetailActivity editFavoriteActivity) {
        // Check if the External Storage permission has been granted:
        if (PermissionUtils.hasSelfPermissions(editFavoriteActivity.getActivity(), readStoragePermissions))  {
            editFavoriteActivity.playSelected();
        } else {
            // Permission has not been granted and must be requested.
            editFavoriteActivity.requestPermissions(readStoragePermissions,
                    0);

        }
    }

    /**
     * Only request code 0 is handled. On denial, the second check decides between
     * onStoragePermissionDenied and asking again.
     */
    static void onRequestPermissionsResult(LiteBaseDetailActivity editFavoriteActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Request for External Storage permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    editFavoriteActivity.playSelected();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(editFavoriteActivity, readStoragePermissions)) {
                        editFavoriteActivity.onStoragePermissionDenied();
                    } else {
                        editFavoriteActivity.requestStoragePermission();
                    }
                }
                break;
            }
        }
    }
}
