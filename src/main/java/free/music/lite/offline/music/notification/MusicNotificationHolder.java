/*
 * Lazily creates the one shared music notification manager with double-checked locking.
 */
package free.music.lite.offline.music.notification;

public class MusicNotificationHolder {

    /**
     * volatile lets the double-checked init publish a fully built object across threads. Being
     * public, it can also be assigned directly.
     */
    public static volatile MusicNotificationManager instance;

    public static MusicNotificationManager getInstance() {
        if (instance == null) {
            synchronized (MusicNotificationHolder.class) {
                if (instance == null) {
                    instance = new LiteMusicCustomNotificationManager();
                }
            }
        }
        return instance;
    }

}
