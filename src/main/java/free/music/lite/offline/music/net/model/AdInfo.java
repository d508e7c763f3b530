/*
 * Gson maps one entry of an ad slot list into admob_id and ad_id, and each stays null if its key
 * is missing.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdInfo implements Serializable {

    @SerializedName("admob_id")
    private String admobId;
    @SerializedName("ad_id")
    private String adId;

    public String getAdId() {
        return adId;
    }

    public String getAdmobId() {
        return admobId;
    }
}
