/*
 * Copies two flags of LiteMainActivity into a saved-state Bundle and back under fixed keys;
 * restore needs a non-null Bundle and reads false for a key never saved.
 */
package free.music.lite.offline.music.mainpage;

import android.os.Bundle;

public class MainActivityStateHelper {

    static void saveState(LiteMainActivity activity, Bundle outState) {
        outState.putBoolean("mIsScoreShowed", activity.recommendShown);
        outState.putBoolean("mIsUpdateDialogShowed", activity.forceUpdateChecked);
    }

    static void restoreState(LiteMainActivity activity, Bundle savedInstanceState) {
        activity.recommendShown = savedInstanceState.getBoolean("mIsScoreShowed");
        activity.forceUpdateChecked = savedInstanceState.getBoolean("mIsUpdateDialogShowed");
    }
}
