package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

public class AdListResponse implements Serializable {

    @c_2(a = "code")
    private int code;

    @c_2(a = "datas")

    private List<AdInfo> data;

    public int getCode() {
        return code;
    }

    public List<AdInfo> getData() {
        return data;
    }
}
