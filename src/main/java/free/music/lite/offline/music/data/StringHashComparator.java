package free.music.lite.offline.music.data;

import java.util.Comparator;

/**
 * Orders strings by their hash code, which gives a fixed order for a set of ids.
 */
public class StringHashComparator implements Comparator<String> {
    public static StringHashComparator instance = new StringHashComparator();

    @Override
    public int compare(String lhs, String rhs) {
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
