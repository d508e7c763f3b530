/*
 * This is the envelope for the ad slot endpoint: a numeric code plus the list stored under the
 * JSON key datas, which stays null if that key is absent.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdListResponse implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("datas")

    private List<AdInfo> data;

    public int getCode() {
        return code;
    }

    public List<AdInfo> getData() {
        return data;
    }
}
