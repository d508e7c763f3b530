/*
 * Extends the code and data envelope with a down_data field of a second type H, so one response
 * can carry two differently typed payloads.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadResponse<H extends Serializable, T extends Serializable> extends GenericResponse<T> {

    @SerializedName("down_data")
    private H downData;

    public H getDownData() {
        return downData;
    }
}
