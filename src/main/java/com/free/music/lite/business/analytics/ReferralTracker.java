/*
 * Reports an install referrer to AppsFlyer as an event named by the referrer string, with no event
 * values.
 */
package com.free.music.lite.business.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

/**
 * Install referrer events, reported through AppsFlyer.
 */
public class ReferralTracker {

    public static void track(Context context, String referrer) {
        AppsFlyerLib.getInstance().trackEvent(context, referrer, null);
    }
}
