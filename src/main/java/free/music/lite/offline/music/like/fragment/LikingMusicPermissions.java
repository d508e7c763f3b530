/*
 * Runs account sign-in for the liking-music fragment only when the accounts permission is held,
 * otherwise requests it under code 4 and finishes the decision when the fragment forwards the
 * result.
 */
package free.music.lite.offline.music.like.fragment;

import permissions.dispatcher.PermissionUtils;

final class LikingMusicPermissions {

	private static final String[] ACCOUNTS_PERMISSIONS = new String[]{"android.permission.GET_ACCOUNTS"};

	static void requestAccountsPermission(LiteLikingMusicFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), ACCOUNTS_PERMISSIONS)) {
			target.signInAccount();
		} else {
			target.requestPermissions(ACCOUNTS_PERMISSIONS, 4);
		}
	}

	static void onRequestPermissionsResult(LiteLikingMusicFragment target, int requestCode, int[] grantResults) {
		if (requestCode == 4) {
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.signInAccount();
			} else {
				// A denial with no rationale offered shows the denied dialog; a denial that still
				// allows a rationale shows the account dialog instead.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ACCOUNTS_PERMISSIONS)) {
					target.showAccountDeniedDialog();
				} else {
					target.showAccountDialog();
				}
			}
		}
	}
}
