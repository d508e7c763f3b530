/*
 * Runs SongsFragment.playSelectedMusic only once READ_EXTERNAL_STORAGE is held, and otherwise
 * requests the permission with code 19. The fragment must forward its permission result to
 * onPermissionResult. A grant plays the selection. A denial shows the settings dialog when no
 * rationale should be shown, and otherwise asks again through the fragment. Any other request code
 * is ignored.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import permissions.dispatcher.PermissionUtils;

final class SongsPermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(SongsFragment fragment){
        if(PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.playSelectedMusic();
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, 19);
        }
    }

    static void onPermissionResult(SongsFragment fragment, int requestCode, int[] grantResults){
        switch (requestCode) {
            case 19:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    fragment.playSelectedMusic();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                        fragment.showPermissionSettingsDialog();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                return;
        }
    }
}
