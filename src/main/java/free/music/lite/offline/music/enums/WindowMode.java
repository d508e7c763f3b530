/*
 * Window display modes: a floating window, or none.
 */
package free.music.lite.offline.music.enums;

public enum WindowMode {
    FLOAT, NONE
}
