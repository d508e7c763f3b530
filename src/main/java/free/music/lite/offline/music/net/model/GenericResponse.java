/*
 * Common envelope with an int code and a typed data payload. With no @SerializedName, Gson matches
 * the JSON keys code and data by field name.
 */
package free.music.lite.offline.music.net.model;

import java.io.Serializable;

public class GenericResponse<T> implements Serializable {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
