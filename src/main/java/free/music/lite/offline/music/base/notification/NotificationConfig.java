/*
 * Describes one notification for NotificationHelper: the context, the layouts for the normal and
 * expanded views, a hook that fills in each RemoteViews, the tap and dismiss intents, and the
 * flags passed to the builder.
 */
package free.music.lite.offline.music.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public interface NotificationConfig {

    Context getContext();

    void customizeViews(RemoteViews views);

    PendingIntent getContentIntent(Context context);

    PendingIntent getDeleteIntent(Context context);

    boolean isOngoing();

    int getSmallIcon();

    boolean isAutoCancel();

    boolean isShowWhen();

    int getDefaults();

    boolean isFullScreen();

    int getLayoutId();

    int getBigLayoutId();
}
