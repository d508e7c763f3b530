/*
 * Reports named in-app events to AppsFlyer through one static helper.
 */
package com.free.music.lite.business.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

/**
 * In-app events, reported through AppsFlyer.
 */
public class EventTracker {

    public static void trackEvent(Context context, String eventName) {
        // Null here means no event values map.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
    }
}
