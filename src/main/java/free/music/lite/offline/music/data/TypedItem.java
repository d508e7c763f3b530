package free.music.lite.offline.music.data;

/**
 * A header row of the search history list. value is the string resource of its title.
 */
public class TypedItem implements Typed {
    public int value;

    public TypedItem(int value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 0;
    }
}
