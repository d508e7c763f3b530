/*
 * A survey entry that can appear as a list item, holding a URL and a show probability.
 */
package free.music.lite.offline.music.net.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickSurvey implements MultiItemEntity, Serializable {

    @SerializedName("quick_survey_url")
    private String quickSurveyUrl;

    @SerializedName("quick_survey_rate")
    private float quickSurveyRate;

    public String getQuickSurveyUrl() {
        return quickSurveyUrl;
    }

    /**
     * Math.random() returns a value in [0, 1), so a rate of 0 never shows, a rate of 1 or more
     * always shows, and 0.25 shows on about one call in four. Each call draws a new number, so
     * repeated calls can disagree.
     */
    public boolean shouldShowQuickSurvey() {
        return Math.random() < quickSurveyRate;
    }

    @Override
    public int getItemType() {
        return -5;
    }
}
