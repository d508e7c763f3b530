/*
 * Holds a boolean flag that starts false and has only a getter, with no setter.
 */
package free.music.lite.offline.music.event;

public class EnabledHolder {
    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }
}
