package com.free.music.lite.business.video;

import free.music.offline.music.player.downloader.R;

import java.util.Arrays;
import java.util.List;

/**
 * The qualities offered for downloads, with their labels. Preference DEFAULT_VIDEO_RES_ID stores
 * the ordinal, so the order of the constants must not change.
 */
public enum VideoResolution2 {
    SMOOTH(R.string.video_res_smooth_lite, R.string.video_res_smooth_des_lite, VideoResolution.RES_360P),
    STANDARD(R.string.video_res_standard_lite, R.string.video_res_standard_des_lite, VideoResolution.RES_720P);

    public final int title;
    public final int des;
    public final VideoResolution videoResolution;

    VideoResolution2(int title, int des, VideoResolution videoResolution) {
        this.title = title;
        this.des = des;
        this.videoResolution = videoResolution;
    }

    public static List<VideoResolution2> getAll() {
        return Arrays.asList(values());
    }
}
