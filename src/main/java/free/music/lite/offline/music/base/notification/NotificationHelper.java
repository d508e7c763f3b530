/*
 * Builds and posts notifications from a NotificationConfig. show registers the channel on Android
 * O and later, then posts what buildNotification returns under the caller's id. buildNotification
 * inflates both layouts as RemoteViews, lets the config fill each one, and feeds the config's
 * intents and flags to a NotificationCompat builder. cancel removes a notification by the same id
 * that was passed to show.
 */
package free.music.lite.offline.music.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import free.music.offline.music.player.downloader.R;

public class NotificationHelper {

    private NotificationConfig config;

    /**
     * Package-private, so code outside this package gets helpers through
     * NotificationHelperFactory.
     */
    NotificationHelper(NotificationConfig config) {
        this.config = config;
    }

    private Notification buildNotification() {
        RemoteViews views = new RemoteViews(config.getContext().getPackageName(), config.getLayoutId());
        RemoteViews bigViews = new RemoteViews(config.getContext().getPackageName(), config.getBigLayoutId());
        config.customizeViews(views);
        // The hook runs once per RemoteViews object, so it fills two separate view trees even when
        // both layout ids are the same.
        config.customizeViews(bigViews);

        PendingIntent pIntent = config.getContentIntent(config.getContext());
        PendingIntent deleteIntent = config.getDeleteIntent(config.getContext());

        Context context = config.getContext();
        boolean ongoing = config.isOngoing();
        int smallIcon = config.getSmallIcon();
        boolean autoCancel = config.isAutoCancel();
        boolean showWhen = config.isShowWhen();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentIntent(pIntent)
                .setCustomBigContentView(bigViews)
                .setCustomContentView(views)
                .setAutoCancel(autoCancel)
                .setChannelId("free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID")
                .setOngoing(ongoing)
                .setDefaults(config.getDefaults())
                .setShowWhen(showWhen);

        if (config.isFullScreen()) {
            builder.setFullScreenIntent(null, true);
        }

        // A null delete intent leaves the builder without one.
        if (deleteIntent != null) {
            builder = builder.setDeleteIntent(deleteIntent);
        }

        Notification notification = builder.build();

        return notification;
    }

    public void show(int notificationId) {
        NotificationManager manager = (NotificationManager) config.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every show; registering an id that already exists leaves
            // the existing channel in place.
            createChannel(manager);
        }

        try {
            // Any exception from building or posting is caught and dropped, so show returns
            // normally and nothing is posted.
            manager.notify(notificationId, buildNotification());
        }catch (Exception ex){
        }
    }

    public void cancel(int notificationId) {
        NotificationManager manager = (NotificationManager) config.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    protected void createChannel(NotificationManager manager) {
        NotificationChannel channel = new NotificationChannel(
                "free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID",
                config.getContext().getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(config.getContext().getString(R.string.notification_channel_description));
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }
}
