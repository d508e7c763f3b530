/*
 * Guards two LiteYoutubePlayListFragment actions behind WRITE_EXTERNAL_STORAGE: likeAll with
 * request code 12 and onImportFinished with request code 13. If the permission is already held the
 * action runs at once; otherwise the fragment asks for it. onStoragePermissionResult must receive
 * the fragment's permission results. It maps each code back to its action when the permission is
 * granted. On denial it calls checkStoragePermissionAndAction when no rationale should be shown,
 * and checkStoragePermissionAndDownload when one should.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LiteYoutubePlayListFragmentPermissions {

    /**
     * Both arrays hold the same single permission, WRITE_EXTERNAL_STORAGE.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] storagePermissionsForDownload = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};


    static void requestStoragePermission(final LiteYoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.likeAll();
        } else {
            fragment.requestPermissions(storagePermissions, 12);
        }
    }

    static void requestStorageWritePermission(final LiteYoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissionsForDownload)) {
            fragment.onImportFinished();
        } else {
            fragment.requestPermissions(storagePermissionsForDownload, 13);
        }
    }

    /**
     * Only codes 12 and 13 are handled; the default branch drops results for any other request
     * code.
     */
    static void onStoragePermissionResult(final LiteYoutubePlayListFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.likeAll();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                        fragment.checkStoragePermissionAndAction();
                    } else {
                        fragment.checkStoragePermissionAndDownload();
                    }
                }
                break;
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onImportFinished();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissionsForDownload)) {
                        fragment.checkStoragePermissionAndAction();
                    } else {
                        fragment.checkStoragePermissionAndDownload();
                    }

                }
                break;


            default:
                break;

        }
    }


}
