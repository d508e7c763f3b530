// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader): loads no native ad; loadAd
// ends in the ad listener's onAdFailedToLoad, and the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stores only the ad listener; builder options and the native-ad listener are dropped.
 */
public class AdLoader {

    private final AdListener adListener;
    private boolean loading;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        AdRequest.failLater(new AdRequest.ListenerSource() {
            @Override
            public AdListener listener() {
                // isLoading turns false only when AdRequest asks for the listener.
                loading = false;
                return adListener;
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
