package free.music.lite.offline.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of ratings/music: whether the rate prompt is on (after enough plays) and whether the rate
 * push may show it, stored under these names for LiteMainActivity and DataManager.
 */
public class RateConfig implements Serializable {

    @SerializedName("score_switch")
    private boolean scoreSwitch;
    @SerializedName("score_not_show")
    private boolean scoreNotShow;

    public boolean isScoreSwitch() {
        return scoreSwitch;
    }

    public boolean isScoreNotShow() {
        return scoreNotShow;
    }
}
