/*
 * Builds a reminder that names a song when one is given and shows generic text otherwise. Tapping
 * opens the main activity with extras that say whether a song was known.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

public class MusicTitleNotification extends BaseNotificationConfig {

    private Music music;

    public MusicTitleNotification(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        // The same label TimeGreetingNotification sends for hours 11 and 12.
        intent.putExtra("come_from_notification", "11点");
        // True only when no song was given, which is the inverse of having music.
        intent.putExtra("extra_has_listen_today", music == null);
        intent.setAction("android.intent.action.VIEW");
        // SINGLE_TOP reuses a main activity already on top instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1, while TimeGreetingNotification uses 2, so FLAG_CANCEL_CURRENT here
        // replaces only this class's earlier intent.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, getTitleText());
        contentView.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open_lite));
    }

    /**
     * With a song, notification_two_lite is formatted with its show title.
     * TimeGreetingNotification uses the same resource without arguments for hours 11 and 12.
     */
    private String getTitleText() {
        if (music == null) {
            return context.getString(R.string.notification_five_lite);
        } else {
            return context.getString(R.string.notification_two_lite, music.getShowTitle());
        }
    }

}
