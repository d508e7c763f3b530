package free.music.lite.offline.music.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class AdRateConfig implements Serializable {

    /**
     * 开关广告的概率
     */
    @c_2(a = "splash_inner_times_rate")
    private float splashInnerRate = 1;
    @c_2(a = "search_inner_rate")
    private float searchInnerRate;
    @c_2(a = "play_native_rate")
    private float playNativeRate;
    @c_2(a = "play_banner_rate")
    private float playBannerRate = 1;
    @c_2(a = "play_inner_rate")
    private float playInnerRate;
    @c_2(a = "play_inner_native_back_times_rate")
    private float playInnerNativeBackRate;
    @c_2(a = "reward_mutiple_rate")
    private float reward_mutiple_rate;
    @c_2(a = "reward_one_rate")
    private float reward_one_rate;
    @c_2(a = "screenlock_inner_times_rate")
    private String screenlock_inner_times_rate;
    @c_2(a = "screenlock_inner_native_times_rate")
    private float screenlock_inner_native_times_rate;
    @c_2(a = "list_back_inner_times_rate")
    private String list_back_inner_times_rate;
    @c_2(a = "pause_inner_times_rate")
    private String pause_inner_times_rate;
    @c_2(a = "closefloat_inner_times_rate")
    private float closefloatInnerRate;
    @c_2(a = "float_native_rate_of_day")
    private String float_native_rate_of_day;
    @c_2(a = "like_center_banner")
    private float  like_center_banner;
    @c_2(a = "like_ups_video_editor")
    private float  like_ups_video_editor;
    @c_2(a = "play_pause")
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
