/*
 * Builds a notice using the like-open message and the common layout, with the open button hidden.
 * A tap sends the click broadcast tagged extra_like_open.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.offline.music.player.downloader.R;

/**
 * 我喜欢的音乐已开启
 */
public class LikeOpenNotification extends BaseNotificationConfig {

    public LikeOpenNotification(Context context) {
        super(context);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_like_open_lite));
        // GONE removes the button from the layout instead of leaving blank space.
        contentView.setViewVisibility(R.id.common_notify_open_txt, View.GONE);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "extra_like_open");
        // Request code 17 keeps this pending intent apart from the other click broadcasts, which
        // use other codes.
        return PendingIntent.getBroadcast(context, 17, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
