/*
 * Starts the ad SDK and shows ads by chance. init sets up ComponentToggler and Mobile Ads, then
 * enables the toggler only when the download shield flag is off. Each show method compares a
 * random draw with a rate stored in preferences. On success it has BannerAdHelper load an ad for
 * an id group, show it once loaded and remove it once closed. The static searchAdPending flag
 * gates showPendingSearchAd and is cleared by showSearchAd.
 */
package free.music.lite.offline.music.ads;

import android.content.Context;

import com.good.melody.ComponentToggler;
import com.free.music.lite.common.log.Logger;
import com.google.android.gms.ads.MobileAds;

import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.manager.BannerAdHelper;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

/**
 * 广告门面
 */
public class AdManager {
    /**
     * Read by showPendingSearchAd, which leaves it set; showSearchAd clears it before requesting
     * an ad.
     */
    public static boolean searchAdPending;
    private static final String TAG = "b";

    AdManager() {
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        Logger.log("auto_ads", "initAdds");
        ComponentToggler.init(context, false, false);
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        // AdSwitch.isEnabled returns this same flag while the toggler gets its negation, so the
        // two are always opposite.
        ComponentToggler.setEnabled(context, !DataManager.isShieldDownloadEnabled());
    }

    /**
     * 在给定几率下显示广告，并处理回调
     */
    public void showAdIfChance(Context context, String key, int adIDGroup) {
        double rate = PrefUtils.getFloat(key, 0f);
        // Math.random is in [0, 1), so a stored rate of 0.3 shows the ad on about 30% of calls,
        // the default 0 never shows it, and 1 or more always does.
        if (Math.random() < rate) {
            BannerAdHelper.getInstance().showAd(ActivityUtils.getCurrentActivity(), adIDGroup, new BaseAd.AdListener2() {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    // The ad is shown as soon as it loads and is removed only when closed.
                    BannerAdHelper.getInstance().showLoadedAd(adIDGroup);
                }

                @Override
                public void onClosed() {
                    super.onClosed();
                    // Drops the group's ad through BannerAdHelper once the user closes it.
                    BannerAdHelper.getInstance().removeAd(adIDGroup);
                }
            }, 1);
        }
    }

    /**
     * 显示搜索广告
     */
    public void showSearchAd(Context context) {
        double rate = PrefUtils.getFloat("search_inner_times_rate", 0f);
        if (Math.random() < rate) {
            searchAdPending = false;
            BannerAdHelper.getInstance().showAd(ActivityUtils.getCurrentActivity(), R.array.search_intervatial_ad_ids, new BaseAd.AdListener2() {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    BannerAdHelper.getInstance().showLoadedAd(R.array.search_intervatial_ad_ids);
                }

                @Override
                public void onClosed() {
                    super.onClosed();
                    BannerAdHelper.getInstance().removeAd(R.array.search_intervatial_ad_ids);
                }
            }, 1);
        }
    }

    /**
     * 显示待展示的搜索广告
     */
    public void showPendingSearchAd(Context context) {
        // Does nothing unless a search ad is flagged pending; the same rate key as showSearchAd
        // then applies.
        if (!searchAdPending) return;
        double rate = PrefUtils.getFloat("search_inner_times_rate", 0f);
        if (Math.random() < rate) {
            BannerAdHelper.getInstance().showAd(ActivityUtils.getCurrentActivity(), R.array.search_intervatial_ad_ids, new BaseAd.AdListener2() {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    BannerAdHelper.getInstance().showLoadedAd(R.array.search_intervatial_ad_ids);
                }

                @Override
                public void onClosed() {
                    super.onClosed();
                    BannerAdHelper.getInstance().removeAd(R.array.search_intervatial_ad_ids);
                }
            }, 1);
        }
    }

    /**
     * Holder class: the single AdManager is created when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static AdManager instance = new AdManager();
    }
}
