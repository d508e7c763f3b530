/*
 * Firebase instance-ID service whose token-refresh callback, after the base handling, only logs
 * the current registration token under the "Firebase" tag.
 */
package free.music.lite.offline.music.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyLiteFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Log.d("Firebase", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());

    }
}
