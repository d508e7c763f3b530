package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class MusicConfig implements Serializable {

    @c_2(a = "available_versions")
    private int[] availableVersions;
    @c_2(a = "download_switch")
    private int downloadSwitch;
    @c_2(a = "organic_enable")
    private boolean orgEnable;
    @c_2(a = "sheild_order")
    private String[] sheildOrder;
    @c_2(a = "cid")
    private int cId;
    @c_2(a = "media_source")
    private String[] mediaSourceList;
    @c_2(a = "organic_versions")
    private int[] orgVersions;
    @c_2(a = "non_organic_versions")
    private int[] nOrgVersions;
    @c_2(a = "protect_versions")
    private int[] protectVersions;

    public int[] getProtectVersions() {
        return protectVersions;
    }

    public int getDownloadSwitch() {
        return downloadSwitch;
    }

    public int getCId() {
        return cId;
    }

    public String[] getMediaSourceList() {
        return mediaSourceList;
    }

    public int[] getOrgVersions() {
        return orgVersions;
    }

    public int[] getNOrgVersions() {
        return nOrgVersions;
    }
}
