package free.music.lite.offline.music.util.report;

import android.content.Context;

import free.music.lite.offline.music.dao.entity.Music;

/**
 * Reports play time of the track an ad was loaded for.
 */
public interface AdReporter {

    boolean isEnabled(Context context);

    boolean isAdReady(Context context);

    void loadAd(Music music, Context context);

    /**
     * The track now reported; null stops reporting.
     */
    void setMusic(Music music, Context context);

    void setResumeTime(long timeMs);

    void reportPlayTime(long timeMs);

    void release();
}
