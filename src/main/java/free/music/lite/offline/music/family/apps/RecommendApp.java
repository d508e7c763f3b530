/*
 * Gson-mapped, serializable record of one recommended app. Gson fills each private field from the
 * JSON key named in its @SerializedName annotation, not from the Java field name. The public
 * getters expose every field except id and clickUrl, which have no accessor here.
 */
package free.music.lite.offline.music.family.apps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendApp implements Serializable {

    public String getSubIconUrl() {
        return subIconUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAppId() {
        return appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Gson binds these fields by reflection, so renaming a field is harmless but changing an
     * annotation key breaks the mapping.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("sub_icon_url")
    private String subIconUrl;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("cover_image_url")
    private String coverImageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("sub_title")
    private String subTitle;

}
