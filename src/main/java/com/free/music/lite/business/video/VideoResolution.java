package com.free.music.lite.business.video;

/**
 * Resolution of a video stream. A Music row stores the chosen one by ordinal, so new constants go
 * at the end.
 */
public enum VideoResolution {
    RES_360P,
    RES_720P
}
