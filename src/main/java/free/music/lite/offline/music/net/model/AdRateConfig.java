/*
 * Holds ad frequency settings that the control endpoint sends in both its data and down_data
 * fields. Most values are floats, but several are kept as raw Strings. The getters return every
 * value unchanged, without parsing or range checks.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdRateConfig implements Serializable {

    /**
     * 开关广告的概率
     */
    @SerializedName("splash_inner_times_rate")
    private float splashInnerRate = 1;
    @SerializedName("search_inner_rate")
    private float searchInnerRate;
    @SerializedName("play_native_rate")
    private float playNativeRate;
    /**
     * Like splash_inner_times_rate, this field is 1 when its key is missing, because Gson runs
     * field initializers through the implicit no-argument constructor. Other missing floats read
     * 0, and missing Strings read null.
     */
    @SerializedName("play_banner_rate")
    private float playBannerRate = 1;
    @SerializedName("play_inner_rate")
    private float playInnerRate;
    @SerializedName("play_inner_native_back_times_rate")
    private float playInnerNativeBackRate;
    @SerializedName("reward_mutiple_rate")
    private float reward_mutiple_rate;
    @SerializedName("reward_one_rate")
    private float reward_one_rate;
    /**
     * The String-typed rates are kept exactly as the server sent them.
     */
    @SerializedName("screenlock_inner_times_rate")
    private String screenlock_inner_times_rate;
    @SerializedName("screenlock_inner_native_times_rate")
    private float screenlock_inner_native_times_rate;
    @SerializedName("list_back_inner_times_rate")
    private String list_back_inner_times_rate;
    @SerializedName("pause_inner_times_rate")
    private String pause_inner_times_rate;
    @SerializedName("closefloat_inner_times_rate")
    private float closefloatInnerRate;
    @SerializedName("float_native_rate_of_day")
    private String float_native_rate_of_day;
    @SerializedName("like_center_banner")
    private float  like_center_banner;
    @SerializedName("like_ups_video_editor")
    private float  like_ups_video_editor;
    @SerializedName("play_pause")
    private float  play_pause;


    public float getScreenlockInnerNativeTimesRate() {
        return screenlock_inner_native_times_rate;
    }

    public float getCloseFloatInnerRate() {
        return closefloatInnerRate;
    }

    public float getPlayBannerRate() {
        return playBannerRate;
    }

    public float getRewardOneRate() {
        return reward_one_rate;
    }

    public float getRewardMutipleRate() {
        return reward_mutiple_rate;
    }

    /**
     * Returns the raw text, or null when the key was absent, and leaves parsing to the caller.
     */
    public String getPauseInnerTimesRate() {
        return pause_inner_times_rate;
    }

    public String getScreenlockInnerTimesRate() {
        return screenlock_inner_times_rate;
    }

    public String getListBackInnerTimesRate() {
        return list_back_inner_times_rate;
    }

    public float getPlayNativeRate() {
        return playNativeRate;
    }

    public float getSearchInnerRate() {
        return searchInnerRate;
    }

    public float getSplashInnerRate() {
        return splashInnerRate;
    }

    public float getPlayInnerRate() {
        return playInnerRate;
    }

    public float getLikeCenterBanner() {
        return like_center_banner;
    }

    public float getLikeUpsVideoEditor() {
        return like_ups_video_editor;
    }

    public float getPlayPause() {
        return play_pause;
    }
}
