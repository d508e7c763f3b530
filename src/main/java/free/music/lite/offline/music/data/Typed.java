package free.music.lite.offline.music.data;

/**
 * A row of the search history list; the type is the adapter's view type (0 is the header).
 */
public interface Typed {
    int getType();
}
