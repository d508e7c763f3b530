// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest). A load with this stand-in
// always fails: the ad listener gets onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRequest() {
    }

    /** Posts the failure of a load; the listener is asked for when it runs, so a cleared one hears nothing. */
    static void failLater(final ListenerSource source) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
