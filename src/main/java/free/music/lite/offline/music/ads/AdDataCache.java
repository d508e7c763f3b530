/*
 * Keeps one shared map from ad keys to AdInfo records. setAds refills the map from a list, and
 * getAdUnitId reads it, falling back to the caller's own value.
 */
package free.music.lite.offline.music.ads;

import android.text.TextUtils;

import free.music.lite.offline.music.net.model.AdInfo;

import java.util.HashMap;
import java.util.List;

/**
 * ClassName: AdDataCache <br/>
 * Description:广告缓存数据<br/>
 */
public class AdDataCache {
    private static volatile AdDataCache instance;
    private HashMap<String, AdInfo> adMap = new HashMap<>();

    private AdDataCache() {}

    public static AdDataCache getInstance() {
        if (instance == null) {
            synchronized (AdDataCache.class) {
                if (instance == null) {
                    instance = new AdDataCache();
                }
            }
        }
        return instance;
    }

    public String getAdUnitId(String adId, String original) {
        // Returns original unless an entry exists, has a non-empty admob id and its own ad id
        // equals adId.
        if (adMap.containsKey(adId)) {
            AdInfo adInfo = adMap.get(adId);
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdmobId()) && TextUtils.equals(adId, adInfo.getAdId())) {
                return adInfo.getAdmobId();
            }
        }
        return original;
    }

    public void setAds(List<AdInfo> data) {
        // A null or empty list keeps the previous map. A non-empty list replaces it wholly,
        // skipping null records and those with an empty ad id. A later record with the same ad id
        // replaces an earlier one.
        if (data == null || data.size() <= 0) {
            return;
        }
        adMap.clear();
        for (AdInfo datum : data) {
            if (datum == null || TextUtils.isEmpty(datum.getAdId())) {
                continue;
            }
            adMap.put(datum.getAdId(), datum);
        }
    }
}
