package free.music.lite.offline.music.net.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.b.a.c_2;

import java.io.Serializable;

public class QuickSurvey implements MultiItemEntity, Serializable {

    @c_2(a = "quick_survey_url")
    private String quickSurveyUrl;

    @c_2(a = "quick_survey_rate")
    private float quickSurveyRate;

    public String getQuickSurveyUrl() {
        return quickSurveyUrl;
    }

    public boolean shouldShowQuickSurvey() {
        return Math.random() < quickSurveyRate;
    }

    @Override
    public int getItemType() {
        return -5;
    }
}
