/*
 * Gates two actions of the liked-music fragment behind runtime permission checks: play-all needs
 * read access to external storage, playlist import needs account access. Each entry point runs the
 * action at once when the permission is already held, otherwise asks the fragment to request it
 * under a fixed request code (3 for storage, 2 for accounts). The fragment must pass its
 * permission result to onRequestPermissionsResult, which matches that code and then reruns the
 * action, asks again, or reports the denial.
 */
package free.music.lite.offline.music.like.fragment;

import permissions.dispatcher.PermissionUtils;

final class LikedMusicPermissions {

    private static final String[] ACCOUNTS_PERMISSIONS = new String[]{"android.permission.GET_ACCOUNTS"};

    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    static void playAllWithPermissionCheck(LiteLikedMusicFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
            target.playAll();
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, 3);
        }
    }

    static void importPlaylistWithPermissionCheck(LiteLikedMusicFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), ACCOUNTS_PERMISSIONS)) {
            target.authorizeAccount();
        } else {
            target.requestPermissions(ACCOUNTS_PERMISSIONS, 2);
        }
    }

    /**
     * Request codes must match the ones used in the two entry points above; any other code falls
     * through to the default branch and is ignored.
     */
    static void onRequestPermissionsResult(LiteLikedMusicFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.playAll();
                } else {
                    // When the system no longer offers a rationale after a denial, the fragment's
                    // denied callback runs; otherwise the fragment is asked to request storage
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStoragePermissionDenied();
                    } else {
                        target.requestStoragePermission();
                    }
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.authorizeAccount();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ACCOUNTS_PERMISSIONS)) {
                        target.onAccountPermissionDenied();
                    } else {
                        target.requestAccountPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
