/*
 * Carries one publicly writable boolean, built the same way as FlagHolder but as a separate type.
 */
package free.music.lite.offline.music.event;

public class FlagHolderB {

    public boolean value;

    public FlagHolderB(boolean value) {
        this.value = value;
    }
}
