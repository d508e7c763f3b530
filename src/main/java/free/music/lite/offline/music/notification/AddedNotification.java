/*
 * Builds the notification saying that some songs were added, filling the common layout's image,
 * title and button, and sends a click broadcast when tapped.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.offline.music.player.downloader.R;

/**
 * 音乐添加完成
 */
public class AddedNotification extends BaseNotificationConfig {

    /**
     * Number of songs, formatted into the title string as given; zero or negative values are not
     * filtered.
     */
    private int count;

    public AddedNotification(Context context, int i) {
        super(context);
        count = i;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "audio_added");
        // Request code 4 with FLAG_UPDATE_CURRENT means a later instance reuses the same pending
        // intent and only swaps in the new extras.
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_music_added_lite, count));
        contentView.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.ok));
    }

}
