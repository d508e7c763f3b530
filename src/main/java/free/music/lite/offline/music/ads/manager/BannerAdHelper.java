/*
 * Singleton for full-screen ads backed by InterstitialAdProvider instances from the AdManager
 * cache. loadAndShow attaches a listener that evicts and releases the ad when it closes and
 * reports the close. showLoadedAd shows an already loaded cached ad and reports the impression,
 * and removeAd clears an id directly.
 */
package free.music.lite.offline.music.ads.manager;

import android.content.Context;

import free.music.lite.offline.music.ads.PlaylistAds;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.provider.InterstitialAdProvider;
import free.music.lite.offline.music.play.PlayStatsReporter;

public class BannerAdHelper {

    private static class SingletonHolder {
        private static BannerAdHelper instance = new BannerAdHelper();
    }

    public static BannerAdHelper getInstance() {
        return BannerAdHelper.SingletonHolder.instance;
    }

    public void loadAndShow(Context context, final int adId, int adProvider) {
        showAd(context, adId, new BaseAd.AdListener2() {
            @Override
            public void onClosed() {
                super.onClosed();
                removeAd(adId);
                PlayStatsReporter.reportAdClosed();
            }
        }, adProvider);
    }

    public boolean showAd(Context context, int adId, BaseAd.AdListener2 adListener, int adProvider) {
        BaseAd baseAd = null;
        // Provider 0 loads nothing and the method returns false; 1 and every other value use
        // InterstitialAdProvider.
        switch (adProvider) {
            case 0:
                break;
            case 1:
                baseAd = AdManager.getInstance().loadAd(context, InterstitialAdProvider.class, adId);
                break;
            default:
                baseAd = AdManager.getInstance().loadAd(context, InterstitialAdProvider.class, adId);
                break;
        }

        // Shown when ready or when PlaylistAds.isExpired accepts the load time; the caller's
        // listener replaces any earlier one before display.
        if (baseAd != null && (baseAd.isReady() || PlaylistAds.isExpired(baseAd.getLoadTime()))) {
            baseAd.setListener(adListener);
            baseAd.display(context);
            return true;
        }
        return false;
    }

    public void showLoadedAd(int adId) {
        BaseAd baseAd = AdManager.getInstance().getAd(adId);
        // Does nothing if no ad is cached for the id or it has not finished loading; the shown
        // event is reported only when showAd was actually called.
        if (baseAd != null && baseAd.isLoaded()) {
            baseAd.showAd();
            PlayStatsReporter.reportAdShown();
        }
    }

    public boolean removeAd(int adId) {
        // Returns false when nothing was cached; clearing the listener before release keeps the
        // old listener from being called through this ad.
        BaseAd baseAd = AdManager.getInstance().removeAdById(adId);
        if (baseAd != null) {
            baseAd.setListener(null);
            baseAd.release();
            return true;
        }
        return false;
    }

}
