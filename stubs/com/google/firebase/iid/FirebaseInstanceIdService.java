// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceIdService), which the
// served firebase-iid no longer has. No service is behind it, so no token refresh ever arrives.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
