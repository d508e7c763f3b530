/*
 * Wraps the GET_ACCOUNTS runtime permission around LitePlayListFragment's sign-in.
 * requestAccountsPermission starts sign-in at once when the permission is held, and otherwise
 * requests it with code 11. The fragment must pass its permission result to onPermissionResult. On
 * a grant that method starts sign-in. On a denial it shows the account dialog when no rationale
 * should be shown, and otherwise asks again through the fragment.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import permissions.dispatcher.PermissionUtils;

final class LitePlayListPermissionHelper {
    private static final String[] ACCOUNTS_PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS};

    static void requestAccountsPermission(LitePlayListFragment fragment){
        if(PermissionUtils.hasSelfPermissions(fragment.getActivity(), ACCOUNTS_PERMISSIONS)) {
            fragment. startSignIn();
        } else {
            fragment.requestPermissions(ACCOUNTS_PERMISSIONS, 11);
        }
    }

    static void onPermissionResult(LitePlayListFragment fragment, int requestCode, int[] grantResults){
        // Only code 11 is handled, and results for any other request code are ignored.
        switch (requestCode) {
            case 11:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    fragment.startSignIn();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNTS_PERMISSIONS)) {
                        fragment.showAccountDialog();
                    } else {
                        fragment.requestAccountPermission();
                    }
                }
                return;
        }
    }
}
