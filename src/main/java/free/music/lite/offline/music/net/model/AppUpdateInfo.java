package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

public class AppUpdateInfo implements Serializable {
    @c_2(a = "force_version")
    private int forceVersion;
    @c_2(a = "latest_version")
    private int latestVersion;
    @c_2(a = "mild_version")
    private int mildVersion;
    @c_2(a = "youtube_data_api")
    private List<String> youtubeDataApis;
    @c_2(a = "path")
    private String path;
    @c_2(a = "content")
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
