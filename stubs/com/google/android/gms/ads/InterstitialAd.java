// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): never loaded, so
// never shown; loadAd ends in the listener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(new AdRequest.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
