package free.music.lite.offline.music.net.model;

import com.free.music.lite.business.network.response.ApiResponse;
import com.google.b.a.c_2;

import java.io.Serializable;

public class DownloadResponse<H extends Serializable, T extends Serializable> extends ApiResponse<T> {

    @c_2(a = "down_data")
    private H downData;

    public H getDownData() {
        return downData;
    }
}
