/*
 * Gates two playlist actions behind the write-external-storage permission. Each request method
 * runs its action at once when the permission is held, and otherwise asks the system with its own
 * request code (15 for adding to favorites, 14 for opening the liked list).
 * onRequestPermissionsResult receives only that code back, so the request methods and the result
 * handler must use the same two numbers. On a denial, whether the system would still show a
 * rationale decides between finishing the import and calling the activity's
 * requestStoragePermission.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.Manifest;
import android.app.Activity;

import permissions.dispatcher.PermissionUtils;

final class PlayListPermissions {

    private static final String[] storagePermissionAlt = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * When the permission is already held, adding the song runs directly; otherwise code 15 lets
     * the result handler resume this same action.
     */
    static void requestStoragePermission(PlayListActivity playListActivity) {
        final Activity activity = playListActivity.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, storagePermission)) {
            playListActivity.addSongToFavorites();
        } else {
            playListActivity.requestPermissions(storagePermission, 15);
        }
    }

    /**
     * Same check as requestStoragePermission, but code 14 leads back to openLikeAll.
     */
    static void requestStoragePermissionAlt(PlayListActivity playListActivity) {
        final Activity activity = playListActivity.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissionAlt)) {
            playListActivity.openLikeAll();
        } else {
            playListActivity.requestPermissions(storagePermissionAlt, 14);
        }
    }

    static void onRequestPermissionsResult(PlayListActivity playListActivity, final int requestCode,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 15:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    playListActivity.addSongToFavorites();
                } else {
                    // A denial with no rationale to show ends in onImportFinished; when a
                    // rationale would be shown, the activity's requestStoragePermission is called
                    // instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(playListActivity, storagePermission)) {
                        playListActivity.onImportFinished();
                    } else {
                        playListActivity.requestStoragePermission();
                    }
                }
                break;
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    playListActivity.openLikeAll();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(playListActivity, storagePermissionAlt)) {
                        playListActivity.onImportFinished();
                    } else {
                        playListActivity.requestStoragePermission();
                    }
                }
                break;
            // Results for request codes this class did not issue are ignored.
            default:
                break;
        }
    }
}
