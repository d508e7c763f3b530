/*
 * Holds the settings a DownloadManager reads: the store that persists its items, the notification
 * ids it uses for progress and for the finished summary, and the icon shown in both.
 */
package free.music.lite.offline.music.like.queue;

public class DownloadConfig {
    public int progressNotificationId;
    public int completedNotificationId;
    public int notificationIcon;
    public EntityStore store;

    DownloadConfig(EntityStore store, int progressNotificationId,
                   int completedNotificationId, int notificationIcon) {
        this.store = store;
        this.progressNotificationId = progressNotificationId;
        this.completedNotificationId = completedNotificationId;
        this.notificationIcon = notificationIcon;
    }
}
