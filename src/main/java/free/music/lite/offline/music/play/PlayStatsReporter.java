package free.music.lite.offline.music.play;

import com.free.music.lite.common.log.Logger;

/**
 * Play and ad statistics. No collecting endpoint is known, so the events go to the log.
 */
public class PlayStatsReporter {

    private static final String TAG = "PlayStatsReporter";

    private PlayStatsReporter() {
    }

    /**
     * The play state changed.
     */
    public static void report() {
        Logger.log(TAG, "play state changed");
    }

    public static void reportAdShown() {
        Logger.log(TAG, "ad shown");
    }

    public static void reportAdClosed() {
        Logger.log(TAG, "ad closed");
    }
}
