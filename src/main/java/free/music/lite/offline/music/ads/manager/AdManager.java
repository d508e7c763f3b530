/*
 * Process-wide cache mapping resource ids to BaseAd instances, shared by every ad helper. loadAd
 * reuses the cached instance for an id or creates one by reflection, then refreshes its id array
 * from resources each call; getAd, removeAd and removeAdById read and evict entries.
 */
package free.music.lite.offline.music.ads.manager;

import android.content.Context;

import free.music.lite.offline.music.ads.AdDataCache;
import free.music.lite.offline.music.ads.base.AdCallback;
import free.music.lite.offline.music.ads.base.BaseAd;

import java.util.HashMap;
import java.util.Map;

public class AdManager extends AdCallback<BaseAd, Integer> {

    private static class SingletonHolder {
        private static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.SingletonHolder.instance;
    }

    private Map<Integer, BaseAd> adCache = new HashMap<>();

    /**
     * adId is both the cache key and a string-array resource id; for example, the first call for
     * an id creates and caches an instance, and a later call returns that same instance but
     * reloads its array.
     */
    public BaseAd loadAd(Context context, Class<?> adIdClass, Integer adId) {
        BaseAd ad = getAd(adId);
        if (ad == null) {
            try {
                // The class needs an accessible no-argument constructor; if creation fails, ad is
                // still null, so null is returned and nothing is cached.
                ad = (BaseAd) adIdClass.newInstance();
                ad.setUnitId("");
                adCache.put(adId, ad);
            } catch (InstantiationException e) {
                e.printStackTrace();
                return ad;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return ad;
            }
        }

        String[] ads;
        // The array needs at least three entries: entry 0 is the lookup key for AdDataCache and
        // entry 2 is overwritten with the unit id it returns, inside the same array the ad now
        // holds.
        if (context != null && adIdClass != null) {
            ads = context.getResources().getStringArray(adId);
            ad.setAdIds(ads);
            String adUnitId=ads[2];
            adUnitId = AdDataCache.getInstance().getAdUnitId(ads[0],adUnitId);
            ads[2] = adUnitId;
        }
        return ad;
    }

    public BaseAd getAd(Integer adId) {
        // Recreates the map if it is null, so a lookup never fails on a missing map.
        if (adCache == null) {
            adCache = new HashMap<>();
        }
        return adCache.get(adId);
    }

    public BaseAd removeAd(BaseAd ad) {
        if (adCache == null) {
            return null;
        }
        return adCache.remove(ad);
    }

    public BaseAd removeAdById(Integer adId) {
        if (adCache == null) {
            return null;
        }
        return adCache.remove(adId);
    }

}
