/*
 * Gson model of the update endpoint's answer: three int version markers (force, latest and mild),
 * a path, a content text, and a string list under youtube_data_api. Missing ints read 0, and
 * missing strings or lists read null.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppUpdateInfo implements Serializable {
    @SerializedName("force_version")
    private int forceVersion;
    @SerializedName("latest_version")
    private int latestVersion;
    @SerializedName("mild_version")
    private int mildVersion;
    @SerializedName("youtube_data_api")
    private List<String> youtubeDataApis;
    @SerializedName("path")
    private String path;
    @SerializedName("content")
    private String content;

    public List<String> getYoutubeDataApis() {
        return youtubeDataApis;
    }

    public String getPath() {
        return path;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getMildVersion() {
        return mildVersion;
    }
}
