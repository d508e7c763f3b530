/*
 * Callback interface with a single method, execute(), taking no arguments and returning nothing.
 */
package free.music.lite.offline.music.base;

public interface ActionCallback {
    void execute();
}
