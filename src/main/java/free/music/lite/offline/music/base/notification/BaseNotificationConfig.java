/*
 * Supplies default answers for a NotificationConfig, leaving only customizeViews and
 * getContentIntent to subclasses. A posted notification gets the app's small icon, the shared
 * common layout for both the normal and expanded views, sound as its default, and auto-cancel on
 * tap. It is not ongoing, shows no timestamp and has no delete intent.
 */
package free.music.lite.offline.music.base.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import free.music.offline.music.player.downloader.R;

public abstract class BaseNotificationConfig implements NotificationConfig {

    protected Context context;

    public BaseNotificationConfig(Context context) {
        // Keeps the application context rather than the one passed in, so a config that outlives
        // an activity does not hold onto that activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getSmallIcon() {
        return R.mipmap.ic_notification_lite;
    }

    @Override
    public PendingIntent getDeleteIntent(Context context) {
        // Returning null makes NotificationHelper skip setDeleteIntent.
        return null;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isShowWhen() {
        return false;
    }

    @Override
    public int getDefaults() {
        return Notification.DEFAULT_SOUND;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.common_notify_layout;
    }
}
