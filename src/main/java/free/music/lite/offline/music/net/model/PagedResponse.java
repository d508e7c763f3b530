/*
 * Adds page_count and count to GenericResponse, and count reads 0 when its key is absent.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

public class PagedResponse<T> extends GenericResponse<T> {

    @SerializedName("page_count")
    private int pageCount;

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
