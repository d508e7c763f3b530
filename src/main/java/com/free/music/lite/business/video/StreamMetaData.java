package com.free.music.lite.business.video;

import com.free.music.lite.business.media.MediaFormat;

/**
 * A resolved stream: its url, container format and resolution. A Music row keeps one so a
 * finished download or a resolved stream need not be looked up again.
 */
public class StreamMetaData {
    private String url;
    private MediaFormat format;
    private VideoResolution resolution;

    public StreamMetaData(String url, MediaFormat format, VideoResolution resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
