/*
 * Playback modes, each holding the string resource of its title.
 */
package free.music.lite.offline.music.enums;

import free.music.offline.music.player.downloader.R;

public enum PlayMode {
    LOOP(R.string.mode_loop_lite), SHUFFLE(R.string.mode_shuffle_lite), SINGLE(R.string.mode_one_lite);

    public int titleResId;

    PlayMode(int titleRes) {
        titleResId = titleRes;
    }

    /**
     * Maps an ordinal to a mode, with LOOP as fallback: 1 gives SHUFFLE, while 3 or -1 give LOOP.
     */
    public static PlayMode fromIndex(int index) {
        if (index > values().length - 1 || index < 0) {
            return LOOP;
        } else {
            return PlayMode.values()[index];
        }
    }

}
