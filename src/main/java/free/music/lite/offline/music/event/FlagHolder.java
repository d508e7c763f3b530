/*
 * Carries one boolean that is set at construction and stays publicly writable afterwards.
 */
package free.music.lite.offline.music.event;

public class FlagHolder {

    public boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
