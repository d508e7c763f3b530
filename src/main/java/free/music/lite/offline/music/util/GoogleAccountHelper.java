/*
 * Wraps Google Play services availability checks and Google account credential flows for a
 * fragment or an activity. Each flow starts an activity with a fixed request code: 1000 for
 * sign-in, 1001 for recovering an auth error and 1002 for the services error dialog. The caller's
 * onActivityResult must match these numbers.
 */
package free.music.lite.offline.music.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

public class GoogleAccountHelper {


    public static void signIn(Fragment fragment, GoogleAccountCredential signInHelper) {
        // A null or detached fragment makes sign-in a silent no-op.
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent signInIntent = signInHelper.newChooseAccountIntent();
        fragment.startActivityForResult(signInIntent, 1000);
    }


    public static void chooseAccount(Fragment fragment, UserRecoverableAuthIOException chooseAccountHelper) {
        fragment.startActivityForResult(chooseAccountHelper.getIntent(), 1001);
    }

    public static boolean isGooglePlayServicesAvailable(Fragment fragment) {
        // Only ConnectionResult.SUCCESS counts as available. Any other status returns false,
        // including ones the user could fix.
        int status =
                GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(fragment.getContext());
        return status == ConnectionResult.SUCCESS;
    }

    public static void checkGooglePlayServices(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        // Only user-resolvable errors get a dialog. Success and unresolvable statuses both return
        // without any feedback.
        if (apiAvailability.isUserResolvableError(status)) {
            showErrorDialog(activity, status);
        }
    }

    private static void showErrorDialog(Activity activity, int status) {
        // Rechecks the activity with DialogHelper before the dialog is built.
        if (!DialogHelper.isActivityAlive(activity)) {
            return;
        }
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = googleApiAvailability.getErrorDialog(activity, status, 1002);
        dialog.show();
    }
}
