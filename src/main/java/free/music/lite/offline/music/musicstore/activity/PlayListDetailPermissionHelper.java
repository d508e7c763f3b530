package free.music.lite.offline.music.musicstore.activity;

import android.Manifest.permission;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper class for creating runtime permission requests in {@link LitePlayListDetailActivity}.
 */
final class PlayListDetailPermissionHelper {

    /**
     * Both arrays hold the same permission. They differ only in which request code and follow-up
     * step use them.
     */
    private static final String[] writePermissions = {
            permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] writePermissionsAlt = {
            permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request code 9 leads to likeAllMusic once write access is present.
     */
    static void requestWritePermission(LitePlayListDetailActivity playListDetailActivity) {
        // Check if the External Storage permission has been granted:
        if (PermissionUtils.hasSelfPermissions(playListDetailActivity.getActivity(), writePermissions)) {
            playListDetailActivity.likeAllMusic();
        } else {
            // Permission has not been granted and must be requested.
            playListDetailActivity.requestPermissions(writePermissions,
                    9);
        }
    }

    /**
     * Request code 10 leads to downloadMusic. It must stay distinct from 9 so that each result
     * resumes the right step.
     */
    static void requestWritePermissionAlt(LitePlayListDetailActivity playListDetailActivity) {
        // Check if the External Storage permission has been granted:
        if (PermissionUtils.hasSelfPermissions(playListDetailActivity.getActivity(), writePermissionsAlt)) {
            playListDetailActivity.downloadMusic();
        } else {
            // Permission has not been granted and must be requested.
            playListDetailActivity.requestPermissions(writePermissionsAlt,
                    10);
        }
    }

    /**
     * Codes other than 9 and 10 are ignored. For both codes, a granted result runs the pending
     * step. A denial ends in onStoragePermissionDenied or a repeated request, depending on the
     * second check.
     */
    static void onRequestPermissionsResult(LitePlayListDetailActivity playListDetailActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9: {
                // Request for External Storage permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    playListDetailActivity.likeAllMusic();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(playListDetailActivity, writePermissions)) {
                        playListDetailActivity.onStoragePermissionDenied();
                    } else {
                        playListDetailActivity.requestStoragePermission();
                    }
                }
                break;
            }
            case 10: {
                // Request for External Storage permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    playListDetailActivity.downloadMusic();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(playListDetailActivity, writePermissionsAlt)) {
                        playListDetailActivity.onStoragePermissionDenied();
                    } else {
                        playListDetailActivity.requestStoragePermission();
                    }
                }
                break;
            }
        }
    }

}
