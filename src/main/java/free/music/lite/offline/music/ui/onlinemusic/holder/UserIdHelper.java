/*
 * Builds the user id by prefixing "free" to DataPaths' path suffix.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import free.music.lite.offline.music.data.DataPaths;

public class UserIdHelper {

    public static String getUserId(){
        return "free" + DataPaths.getPathSuffix();
    }

}
