/*
 * Declares a stateless class with no fields, so only its type carries meaning.
 */
package free.music.lite.offline.music.event;

public class ItemMarker {

    public ItemMarker() {
    }
}
