/*
 * Shows a pushed message in its own small and big layouts, filling the title and content text from
 * the PushMessage. When tapped, it launches the activity intent that the caller supplied.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.firebase.message.PushMessage;
import free.music.offline.music.player.downloader.R;

public class FirebaseNotification extends BaseNotificationConfig {

    private PushMessage songInfo;
    /**
     * Built by the caller and wrapped unchanged as an activity launch in getContentIntent.
     */
    private Intent contentIntent;

    public FirebaseNotification(Context context, PushMessage songInfo, Intent intent) {
        super(context);
        this.songInfo = songInfo;
        this.contentIntent = intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_firebase_contentview;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.notification_firebase_big_contentview;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        // With no message, nothing is set and the layout keeps its own text.
        if (songInfo == null) {
            return;
        }
        // A null title or content becomes an empty string, so the views never receive null text.
        contentView.setTextViewText(R.id.play_notify_name, songInfo.getTitle() == null ? "" : songInfo.getTitle());
        contentView.setTextViewText(R.id.play_notify_arts, songInfo.getContent() == null ? "" : songInfo.getContent());
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        // Request code 9 with FLAG_CANCEL_CURRENT means a new instance cancels the pending intent
        // made under code 9 before it and replaces it.
        return PendingIntent.getActivity(context, 9, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
