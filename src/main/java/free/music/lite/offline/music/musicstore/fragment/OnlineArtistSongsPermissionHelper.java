/*
 * Gates two fragment actions behind WRITE_EXTERNAL_STORAGE: liking a pending song and finishing an
 * import. Each request method runs its action directly when the permission is held. Otherwise it
 * requests the permission with its own code, 8 for the like and 7 for the import, so
 * onPermissionResult can tell which action to resume. The fragment must forward its result there.
 * Both codes handle a denial the same way: onStoragePermissionDenied when no rationale should be
 * shown, and requestStoragePermission on the fragment otherwise.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import permissions.dispatcher.PermissionUtils;

final class OnlineArtistSongsPermissionHelper {

    /**
     * Both arrays hold the same single permission, but each action checks and requests through its
     * own array.
     */
    private static final String[] SONGS_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] ARTIST_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestArtistPermission(LiteOnlineArtistSongsFragment fragment){
        if(PermissionUtils.hasSelfPermissions(fragment.getActivity(), ARTIST_PERMISSIONS)) {
            fragment.likePendingSong();
        } else {
            // Code 8 is the key onPermissionResult uses to resume likePendingSong after a grant.
            fragment.requestPermissions(ARTIST_PERMISSIONS, 8);
        }
    }

    static void requestSongsPermission(LiteOnlineArtistSongsFragment fragment){
        if(PermissionUtils.hasSelfPermissions(fragment.getActivity(), SONGS_PERMISSIONS)) {
            fragment.onImportFinished();
        } else {
            // Code 7 routes a later grant back to onImportFinished.
            fragment.requestPermissions(SONGS_PERMISSIONS, 7);
        }
    }

    static void onPermissionResult(LiteOnlineArtistSongsFragment fragment, int requestCode,
                                   int[] grantResults){
        // A request code other than 8 or 7 falls through, and nothing happens.
        switch (requestCode) {
            case 8:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    fragment.likePendingSong();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ARTIST_PERMISSIONS)) {
                        fragment.onStoragePermissionDenied();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                return;
            case 7:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    fragment.onImportFinished();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, SONGS_PERMISSIONS)) {
                        fragment.onStoragePermissionDenied();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                return;
        }
    }
}
