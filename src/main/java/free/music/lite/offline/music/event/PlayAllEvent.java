package free.music.lite.offline.music.event;

/**
 * Posted when the liked list is sent to the player with play all. Only its type distinguishes it.
 */
public class PlayAllEvent {
}
