/*
 * Builds the notification that sums up a finished download batch, picking icon and message from
 * the completed and failed counts. customizeViews picks one of three cases, and each case also
 * switches between music and video wording by download type. A tap sends the click broadcast with
 * the download type in a bundle, so the receiver can open the matching page. The small and big
 * views share one layout.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.data.DownloadedInfo;
import free.music.offline.music.player.downloader.R;

public class DownloadedNotification extends BaseNotificationConfig {

    /**
     * Read directly by both customizeViews and getContentIntent, so it must be set before either
     * runs.
     */
    private DownloadedInfo downloadStatus;

    public DownloadedNotification(Context context, DownloadedInfo info) {
        super(context);
        downloadStatus = info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {

        // Any download type other than 0 gets the video wording.
        boolean isVideo = downloadStatus.downloadType != 0;

        int drawableResId;
        CharSequence msg;
        // Order matters because failedCount == 0 is tested first, so 0 completed and 0 failed
        // still gives the success text with a count of 0. For example, 3 completed and 0 failed
        // gives the completed icon, 0 and 2 gives the error icon, and 3 and 2 gives the info icon
        // with both counts.
        if (downloadStatus.failedCount == 0) {
            drawableResId = R.mipmap.ic_notification_downloaded_completed_lite;
            msg = context.getString(isVideo
                    ? R.string.notification_downloaded_video_one_lite
                    : R.string.notification_downloaded_one_lite, downloadStatus.completedCount);
        } else if (downloadStatus.completedCount == 0) {
            drawableResId = R.mipmap.ic_notification_downloaded_error_lite;
            // The failure messages are parsed with Html.fromHtml, while the success text is set as
            // a plain string.
            msg = Html.fromHtml(context.getString(isVideo
                    ? R.string.notification_downloaded_video_three_lite
                    : R.string.notification_downloaded_three_lite, downloadStatus.failedCount));
        } else {
            drawableResId = R.mipmap.ic_notification_downloaded_info_lite;
            msg = Html.fromHtml(context.getString(isVideo
                    ? R.string.notification_downloaded_video_two_lite
                    : R.string.notification_downloaded_two_lite, downloadStatus.completedCount, downloadStatus.failedCount));
        }
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", drawableResId);
        contentView.setTextViewText(R.id.common_notify_title_txt, msg);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloaded");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_download_enter_page", downloadStatus.downloadType);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        return PendingIntent.getBroadcast(context, getDownloadIcon(downloadStatus.downloadType), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Returns 5 for every download type, so all instances share one pending intent slot.
     * FLAG_CANCEL_CURRENT then cancels the earlier intent and replaces it.
     */
    private int getDownloadIcon(int downloadType) {
        return 5;
    }

}
