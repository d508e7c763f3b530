package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class AdInfo implements Serializable {

    @c_2(a = "admob_id")
    private String admobId;
    @c_2(a = "ad_id")
    private String adId;

    public String getAdId() {
        return adId;
    }

    public String getAdmobId() {
        return admobId;
    }
}
