/*
 * Decides when a search result has aged out, and copies a video list with ad placeholders mixed
 * in.
 */
package free.music.lite.offline.music.ads;

import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.model.YouTubeVideoAd;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAds {
    public static boolean isExpired(long searchTime) {
        // True once 25 minutes (1,500,000 ms) have passed since searchTime.
        return System.currentTimeMillis() - searchTime >= 25 * 60 * 1000L;
    }

    public static List<YouTubeVideo> insertAds(List<YouTubeVideo> data) {
        List<YouTubeVideo> result = new ArrayList<>();
        if (null == data) return result;
        result.addAll(data);
        if (result.size() < 3) {
            return result;
        }
        int adIndex = 0;
        // The list grows as ads go in. For 20 videos, ads land at indices 3, 9, 15 and 21, using
        // the item, second, three and four id groups in turn, and each ad is followed by five
        // videos. A list of three or fewer gets none.
        for (int i = 3; i < result.size(); i = i + 6) {
            int adId;
            if (i == 3) {
                adId = R.array.playlist_item_native_ad_ids;
            } else if (adIndex == 1) {
                adId = R.array.playlist_second_native_ad_ids;
            } else {
                adId = adIndex % 2 == 0 ? R.array.playlist_three_native_ad_ids : R.array.playlist_four_native_ad_ids;
            }
            result.add(i, new YouTubeVideoAd(adId));
            adIndex += 1;
        }
        return result;
    }
}
