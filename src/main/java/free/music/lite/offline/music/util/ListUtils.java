/*
 * Two identical null-or-empty checks for lists: one takes a wildcard list, the other a raw list.
 */
package free.music.lite.offline.music.util;

import java.util.List;

public class ListUtils {
    public ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
