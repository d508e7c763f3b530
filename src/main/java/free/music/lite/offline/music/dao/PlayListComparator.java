/*
 * Sorts play lists ascending by their comparator number, through the raw Comparator interface.
 */
package free.music.lite.offline.music.dao;

import free.music.lite.offline.music.dao.entity.PlayList;

import java.util.Comparator;

public class PlayListComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so a non-PlayList element throws ClassCastException.
        return comparePlayLists((PlayList) lhs, (PlayList) rhs);
    }

    /**
     * A null on either side yields -1; equal numbers yield 0.
     */
    public int comparePlayLists(PlayList pl1, PlayList pl2) {
        if (pl1 == null || pl2 == null) {
            return -1;
        }
        if (pl1.getComparatorNum() > pl2.getComparatorNum()) {
            return 1;
        } else if (pl1.getComparatorNum() < pl2.getComparatorNum()) {
            return -1;
        } else {
            return 0;
        }
    }
}
