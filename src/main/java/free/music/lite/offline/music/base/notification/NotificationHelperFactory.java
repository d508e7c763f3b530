/*
 * Lazily creates one shared factory using double-checked locking. The volatile field makes a fully
 * built instance visible to other threads. Each createHelper call returns a new NotificationHelper
 * bound to the given config.
 */
package free.music.lite.offline.music.base.notification;

public class NotificationHelperFactory {

    private static volatile NotificationHelperFactory instance;

    public static NotificationHelperFactory getInstance() {
        if (instance == null) {
            synchronized (NotificationHelperFactory.class) {
                if (instance == null) {
                    instance = new NotificationHelperFactory();
                }
            }
        }
        return instance;
    }

    private NotificationHelperFactory() {

    }

    public NotificationHelper createHelper(NotificationConfig config) {
        return new NotificationHelper(config);
    }
}
