/*
 * Singleton for native ads backed by NativeAdProvider instances in the AdManager cache. showAd
 * loads and displays an ad for an id, and renderAd later draws a loaded ad into a container and
 * reports the impression. dismissAd or removeAd then drop it. AdsNativeActivity uses renderAd and
 * removeAd.
 */
package free.music.lite.offline.music.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import free.music.lite.offline.music.ads.PlaylistAds;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.provider.NativeAdProvider;
import free.music.lite.offline.music.play.PlayStatsReporter;

public class NativeAdHelper {

    private static class SingletonHolder {
        private static NativeAdHelper instance = new NativeAdHelper();
    }

    public static NativeAdHelper getInstance() {
        return NativeAdHelper.SingletonHolder.instance;
    }

    /**
     * Passes a null listener, so the ad's listener field is set to null.
     */
    public boolean showNativeAd(Context context, int adId, int adProvider) {
       return showAd(context, adId, null, adProvider);
    }

    public boolean showAd(Context context, int adId, BaseAd.AdListener2 adListener, int adProvider) {
        BaseAd baseAd = null;
        // Provider 0 loads nothing and the method returns false; every other value uses
        // NativeAdProvider.
        switch (adProvider) {
            case 0:
                break;
            case 1:
                baseAd = AdManager.getInstance().loadAd(context, NativeAdProvider.class, adId);
                break;
            default:
                baseAd = AdManager.getInstance().loadAd(context, NativeAdProvider.class, adId);
                break;
        }
        if (baseAd != null && (baseAd.isReady() || PlaylistAds.isExpired(baseAd.getLoadTime()))) {
            baseAd.setListener(adListener);
            baseAd.display(context);
            return true;
        }
        return false;
    }

    /**
     * Returns false when the ad is missing or not loaded yet, letting the caller close its screen;
     * layoutId is passed to render as its type argument.
     */
    public boolean renderAd(int adId, int layoutId, ViewGroup container) {
        BaseAd baseAd = AdManager.getInstance().getAd(adId);
        if (baseAd != null && baseAd.isLoaded()) {
            baseAd.render(layoutId, container);
            PlayStatsReporter.reportAdShown();
            return true;
        }

        return false;
    }

    /**
     * Unlike removeAd, this neither clears the listener nor releases the ad, and it returns true
     * whenever a ready ad is cached, whatever removeAd returns.
     */
    public boolean dismissAd(int adId) {
        BaseAd baseAd =  AdManager.getInstance().getAd(adId);
        if (baseAd != null && baseAd.isReady()) {
            AdManager.getInstance().removeAd(baseAd);
            return true;
        }
        return false;
    }

    public boolean removeAd(int adId) {
        // Returns false if nothing was cached; the listener is cleared before release so it is not
        // reached through this ad afterwards.
        BaseAd baseAd = AdManager.getInstance().removeAdById(adId);
        if (baseAd != null) {
            baseAd.setListener(null);
            baseAd.release();
            return true;
        }
        return false;
    }

    public BaseAd getAd(int adId) {
        return AdManager.getInstance().getAd(adId);
    }

}
