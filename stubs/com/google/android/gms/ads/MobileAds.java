// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), whose served builds are
// AndroidX or lack the unified native ads. No ad service is behind this stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
