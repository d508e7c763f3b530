/*
 * Gson fills the single integer "result" JSON field, which callers read through the getter.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultResponse implements Serializable {

    /**
     * Stays 0 when the JSON omits "result".
     */
    @SerializedName("result")
    private int result;

    public int getResult() {
        return result;
    }
}
