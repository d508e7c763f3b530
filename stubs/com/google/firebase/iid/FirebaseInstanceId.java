// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): with no service
// behind it there is no token, so getToken() gives null.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
