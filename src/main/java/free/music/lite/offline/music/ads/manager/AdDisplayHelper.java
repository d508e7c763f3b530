/*
 * Singleton that shows and closes ads kept in the AdManager cache, using BannerAdProvider as the
 * ad class. showAd loads or reuses the cached ad for an id and displays it; closeAd takes it out
 * of the cache, detaches its listener and releases it.
 */
package free.music.lite.offline.music.ads.manager;

import android.content.Context;

import free.music.lite.offline.music.ads.PlaylistAds;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.provider.BannerAdProvider;

public class AdDisplayHelper {

    private static class SingletonHolder {
        private static AdDisplayHelper instance = new AdDisplayHelper();
    }

    public static AdDisplayHelper getInstance() {
        return AdDisplayHelper.SingletonHolder.instance;
    }


    public boolean showAd(Context context, int adId, BaseAd.AdListener2 adListener, int adProvider) {
        BaseAd baseAd = null;
        // Provider 0 leaves baseAd null, so nothing is shown and false is returned; 1 and every
        // other value load a BannerAdProvider.
        switch (adProvider) {
            case 0:
                break;
            case 1:
                baseAd = AdManager.getInstance().loadAd(context, BannerAdProvider.class, adId);
                break;
            default:
                baseAd = AdManager.getInstance().loadAd(context, BannerAdProvider.class, adId);
                break;
        }

        // Displays when the ad reports ready or PlaylistAds.isExpired accepts its load time; the
        // listener is attached first so it is in place when display runs.
        if (baseAd != null && (baseAd.isReady() || PlaylistAds.isExpired(baseAd.getLoadTime()))) {
            baseAd.setListener(adListener);
            baseAd.display(context);
            return true;
        }
        return false;
    }


    /**
     * Returns false when no ad was cached for the id; the listener is cleared before release so
     * the old listener is not reached through this ad afterwards.
     */
    public boolean closeAd(int adId) {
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
