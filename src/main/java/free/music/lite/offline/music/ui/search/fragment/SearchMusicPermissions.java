/*
 * Checks write-external-storage for the search fragment. When the permission is held, or is
 * granted in the callback for request code 18, it calls onImportFinished; a denial shows one of
 * two dialogs instead.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.Manifest;
import android.app.Activity;

import permissions.dispatcher.PermissionUtils;

final class SearchMusicPermissions {

    private static final String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(SearchMusicFragment searchMusicFragment) {
        final Activity activity = searchMusicFragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, storagePermission)) {
            searchMusicFragment.onImportFinished();
        } else {
            searchMusicFragment.requestPermissions(storagePermission, 18);
        }
    }

    static void onRequestPermissionsResult(SearchMusicFragment searchMusicFragment, final int requestCode,
                                           final int[] grantResults) {
        // Callbacks for any other request code are ignored.
        if (requestCode == 18) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                searchMusicFragment.onImportFinished();
            } else {
                // With no rationale left to show, the denied dialog appears; otherwise the dialog
                // that explains the permission appears.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(searchMusicFragment, storagePermission)) {
                    searchMusicFragment.showStoragePermissionDeniedDialog();
                } else {
                    searchMusicFragment.showStoragePermissionDialog();
                }
            }
        }
    }
}
