/*
 * The player's states: idle, preparing, playing or paused.
 */
package free.music.lite.offline.music.enums;

public enum PlayerState {
    STATE_IDLE, STATE_PREPARING, STATE_PLAYING, STATE_PAUSE
}
