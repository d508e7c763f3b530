/*
 * Builds the no-network notice. Its tap broadcast tells the receiver to route either to liked
 * content or to local music. That choice is fixed once, when the object is created.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.offline.music.player.downloader.R;

/**
 * 网络断开通知
 */
public class NetworkNotification extends BaseNotificationConfig {

    /**
     * Set during field initialization before the constructor body runs, so later changes to either
     * setting do not reach an existing instance. The like route needs both conditions to be true.
     */
    private final boolean isLikeEnabled = DataManager.isShieldDownloadEnabled() && LikeManager.getInstance().hasLikedKeys();

    public NetworkNotification(Context context) {
        super(context);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.no_network_tips_notification_lite));
        contentView.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open_lite));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        if (isLikeEnabled) {
            intent.putExtra("extra", "network_Like");
        } else {
            intent.putExtra("extra", "network_local_music");
        }
        // Both routes also carry main tab 1.
        intent.putExtra("main_tab_key", 1);
        // Request code 7 with FLAG_CANCEL_CURRENT replaces only an earlier network notice's
        // intent.
        return PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
