package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import android.content.Context;

final class SongsPermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(SongsFragment fragment){
        if(d.a.b_2.a((Context) fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.onStoragePermissionGranted();
        } else {
            // Request code 19 must stay in step with case 19 below.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 19);
        }
    }

    static void onPermissionResult(SongsFragment fragment, int requestCode, int[] grantResults){
        switch (requestCode) {
            case 19:
                if(d.a.b_2.a(grantResults)){
                    fragment.onStoragePermissionGranted();
                } else {
                    // On denial, a second check chooses between the settings screen and the
                    // rationale.
                    if (!d.a.b_2.a(fragment, STORAGE_PERMISSIONS)) {
                        fragment.showPermissionSettings();
                    } else {
                        fragment.showPermissionRationale();
                    }
                }
                return;
        }
    }
}
