/*
 * Gson model of the shield config endpoint: version lists as int arrays, a download switch, an
 * organic flag, ordering and media source strings, and a cid. Arrays are null when their key is
 * absent. Getters return the stored arrays themselves, so a caller that writes into one changes
 * what later callers see.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicConfig implements Serializable {

    @SerializedName("available_versions")
    private int[] availableVersions;
    @SerializedName("download_switch")
    private int downloadSwitch;
    @SerializedName("organic_enable")
    private boolean orgEnable;
    @SerializedName("sheild_order")
    private String[] sheildOrder;
    @SerializedName("cid")
    private int cId;
    @SerializedName("media_source")
    private String[] mediaSourceList;
    @SerializedName("organic_versions")
    private int[] orgVersions;
    @SerializedName("non_organic_versions")
    private int[] nOrgVersions;
    @SerializedName("protect_versions")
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
