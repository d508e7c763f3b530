/*
 * Builds the progress notification shown while downloads run. The title shows completed out of
 * total and the content line shows the current item's title. Unlike the one-shot notices, it
 * reports itself as ongoing and not auto-cancelled, so it stays until code removes it, and
 * getDefaults returns 0. A tap sends the click broadcast with the download type in a bundle.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.data.DownloadingInfo;
import free.music.offline.music.player.downloader.R;

public class DownloadingNotification extends BaseNotificationConfig {

    private DownloadingInfo downloadProgress;

    public DownloadingNotification(Context context, DownloadingInfo info) {
        super(context);
        this.downloadProgress = info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_downloading_lite);
        // Two format arguments in order, completedCount then totalCount; for example, 2 and 5 for
        // two of five finished.
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(getDownloadTitleRes(downloadProgress.downloadType), downloadProgress.completedCount, downloadProgress.totalCount));
        contentView.setTextViewText(R.id.common_notify_content_txt, context.getString(R.string.notification_downloading_content_lite, downloadProgress.title));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloading");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_download_enter_page", downloadProgress.downloadType);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        return PendingIntent.getBroadcast(context, getDownloadRequestCode(downloadProgress.downloadType), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * A fixed request code of 6 for every type. It differs from the finished-download
     * notification's 5, so neither one's pending intent replaces the other's.
     */
    private int getDownloadRequestCode(int downloadType) {
        return 6;
    }

    /**
     * Type 0 selects the music title; any other value selects the video title.
     */
    private int getDownloadTitleRes(int downloadType) {
        return downloadType == 0
                ? R.string.notification_music_downloading_title_lite
                : R.string.notification_video_downloading_title_lite;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public int getDefaults() {
        return 0;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

}
