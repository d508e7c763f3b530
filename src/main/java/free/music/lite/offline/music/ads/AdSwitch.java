/*
 * Reports ads as on exactly when the shared shield-download flag is set.
 */
package free.music.lite.offline.music.ads;

import free.music.lite.offline.music.data.DataManager;

public class AdSwitch {

    public static boolean isEnabled() {
        return DataManager.isShieldDownloadEnabled();
    }
}
