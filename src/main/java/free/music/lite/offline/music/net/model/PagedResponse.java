package free.music.lite.offline.music.net.model;

import com.free.music.lite.business.network.response.ApiResponse;
import com.google.b.a.c_2;

public class PagedResponse<T> extends ApiResponse<T> {

    @c_2(a = "page_count")
    private int pageCount;

    @c_2(a = "count")
    private int count;

    public int getCount() {
        return count;
    }
}
