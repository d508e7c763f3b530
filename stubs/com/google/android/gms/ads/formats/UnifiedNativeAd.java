// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.UnifiedNativeAd). The stand-in
// AdLoader never loads one, so nothing makes an instance.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /** Callers only clear it (null). */
    public interface UnconfirmedClickListener {
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getMediationAdapterClassName();

    public abstract void destroy();

    public abstract void setUnconfirmedClickListener(UnconfirmedClickListener listener);
}
