package free.music.lite.offline.music.event;

/**
 * Posted when a download is added to the queue. Only its type distinguishes it.
 */
public class DownEvent {
}
