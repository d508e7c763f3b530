/*
 * Interface for code that reacts to a single on/off value, passed as the boolean argument.
 */
package free.music.lite.offline.music.mainpage.callback;

public interface ToggleCallback {
    void onToggle(boolean x);
}
