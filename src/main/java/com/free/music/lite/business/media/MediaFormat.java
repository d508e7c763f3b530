package com.free.music.lite.business.media;

/**
 * Container format of a stream. Stored by name inside a Music row's stream metadata.
 */
public enum MediaFormat {
    MPEG_4
}
