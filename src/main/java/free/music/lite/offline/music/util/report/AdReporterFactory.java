package free.music.lite.offline.music.util.report;

import android.content.Context;

import free.music.lite.offline.music.dao.entity.Music;

/**
 * The reporters of the player and the browse page. No report target is part of this app, so
 * every reporter is disabled: it is never enabled, never has an ad ready and reports nothing.
 */
public class AdReporterFactory {

    public static AdReporter getReporter() {
        return new DisabledReporter();
    }

    public static AdReporter createSoundCloudReporter() {
        return new DisabledReporter();
    }

    public static AdReporter createYouTubeReporter() {
        return new DisabledReporter();
    }

    private static class DisabledReporter implements AdReporter {

        @Override
        public boolean isEnabled(Context context) {
            return false;
        }

        @Override
        public boolean isAdReady(Context context) {
            return false;
        }

        @Override
        public void loadAd(Music music, Context context) {
        }

        @Override
        public void setMusic(Music music, Context context) {
        }

        @Override
        public void setResumeTime(long timeMs) {
        }

        @Override
        public void reportPlayTime(long timeMs) {
        }

        @Override
        public void release() {
        }
    }
}
