package free.music.lite.offline.music.util;

import java.util.List;

public class ListUtils {
    /**
     * Returns true for null as well as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
