/*
 * Builds the notice showing the noisy_text_lite message with an open button. A tap brings up the
 * main activity, and it asks to be shown full screen only when the caller reports playback as
 * paused.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

/**
 * 拔掉耳机
 */
public class NoisyNotification extends BaseNotificationConfig {

    /**
     * Returned unchanged by isFullScreen.
     */
    private boolean isPaused;

    public NoisyNotification(Context context, boolean isPaused) {
        super(context);
        this.isPaused = isPaused;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.noisy_text_lite));
        contentView.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open_lite));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 3 with SINGLE_TOP reuses a main activity already on top.
        return PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean isFullScreen() {
        return isPaused;
    }

}
