/*
 * A list placeholder for an ad: it keeps a resource id and sets item type 1 so adapters can tell
 * it apart from regular videos, which default to 2. The inherited writeToParcel does not write
 * resId.
 */
package free.music.lite.offline.music.net.model;

public class YouTubeVideoAd extends YouTubeVideo {

    public static final int TYPE_LIST_AD_FIRST = 0;
    public static final int TYPE_LIST_AD_SENCOND = 1;
    public static final int TYPE_LIST_AD_THREE = 2;
    public static final int TYPE_LIST_AD_FOUR = 3;

    public int resId;

    public YouTubeVideoAd(int resId) {
        this.resId = resId;
        setItemType(1);
    }

    public int getResId() {
        return resId;
    }
}
