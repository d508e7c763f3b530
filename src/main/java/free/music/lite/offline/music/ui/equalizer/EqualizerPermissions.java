/*
 * Checks for RECORD_AUDIO on behalf of LiteEqualizerActivity, asks for it with request code 1 when
 * missing, and turns the matching result into a call to the screen's grant, rationale or denial
 * method.
 */
package free.music.lite.offline.music.ui.equalizer;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class EqualizerPermissions {

    private static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    static void requestRecordPermission(final LiteEqualizerActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
            activity.onRecordPermissionGranted();
        } else {
            // The same request code 1 is checked in handlePermissionResult, so results with any
            // other code are ignored.
            activity.requestPermissions(RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    static void handlePermissionResult(final LiteEqualizerActivity activity, final int requestCode,
                                       final int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onRecordPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, RECORD_AUDIO_PERMISSIONS)) {
                activity.showPermissionDenied();
            } else {
                activity.showPermissionRationale();
            }
        }
    }
}
