/*
 * Shows a queued or downloading Music track with its cover, a YouTube badge and a download state,
 * drawn as either a progress layout or a status line. bind picks the starting state from the
 * LikeManager queue, the FileDownloader status for the track's id and path, and whether the file
 * or its temp file exists. It then calls showPending, updateProgress, showErrorState or
 * showCompleted. The DownloadListener callbacks drive the same methods while a task runs, so the
 * row updates in place without a rebind.
 */
package free.music.lite.offline.music.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.file.downloader.BaseDownloadTask;
import com.file.downloader.FileDownloader;
import com.file.downloader.util.FileDownloadUtils;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.LikingItemBinding;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.listener.DownloadListener;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.io.File;

public class LikingMusicHolder extends BaseQuickHolder<Music, LikingItemBinding> implements DownloadListener {


    public LikingMusicHolder(LikingItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        binding.title.setText(item.getShowTitle());
        GlideApp.with(context)
                .load(MusicCoverUtils.getCoverImage(item))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .error(R.mipmap.img_secound_default_img_lite)
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                .into(binding.cover);
        // Registers the action button's id for the adapter's child-click callbacks; this is
        // repeated on every bind.
        addOnClickListener(binding.actionButton.getId());
        // Set on every bind in both directions because the holder is recycled across tracks of
        // different types.
        boolean isShowDownloadIcon = data.getMusicType() == Music.MusicType.YOUTUBE;
        binding.youtubeIcon.setVisibility(isShowDownloadIcon ? View.VISIBLE : View.GONE);
        // A YouTube track still in the LikeManager queue shows pending and skips the downloader
        // lookup entirely.
        if (item.getMusicType() == Music.MusicType.YOUTUBE && LikeManager.getInstance().isQueued(item)) {
            showPending();
        } else {
            // The status is looked up by download id and path. Codes 1, 2 and 6 are drawn through
            // updateProgress using the bytes received so far and the total.
            int status = FileDownloader.getImpl().getStatus(item.getDownloadId(), item.getDownloadPath());
            if (status == 1 || status == 6 || status == 2) {
                updateProgress(status, FileDownloader.getImpl().getSoFar(item.getDownloadId()),
                        FileDownloader.getImpl().getTotal(item.getDownloadId()));
            } else {
                // For any other code the files decide. If neither the target file nor its
                // temporary download file exists, showErrorState gets zero bytes, which gives an
                // empty bar (max 1, progress 0).
                File file = new File(item.getDownloadPath());
                if (file.exists() || new File(FileDownloadUtils.getTempPath(item.getDownloadPath())).exists()) {
                    // When a file exists, a downloaded item shows completed whatever the status.
                    // Status 3 keeps the progress display, and any other code falls to
                    // showErrorState with the current byte counts.
                    if (item.isDownloaded()) {
                        showCompleted();
                    } else if (status == 3) {
                        updateProgress(status, FileDownloader.getImpl().getSoFar(item.getDownloadId()),
                                FileDownloader.getImpl().getTotal(item.getDownloadId()));
                    } else {
                        showErrorState(status, FileDownloader.getImpl().getSoFar(item.getDownloadId()),
                                FileDownloader.getImpl().getTotal(item.getDownloadId()));
                    }
                } else {
                    showErrorState(status, 0, 0);
                }
            }
        }
    }


    /**
     * Fills the bar and the received/total size text from byte counts. Only status 3 shows the
     * progress layout; every other code hides it and shows the status text instead.
     */
    public void updateProgress(int status, long soFarBytes, long totalBytes) {
        binding.progressBar.setMax(100);
        // The percentage is computed in float and then truncated: 3 MB of 8 MB gives 37.5, which
        // is shown as 37.
        binding.progressBar.setProgress((int) (soFarBytes / (float) totalBytes * 100));
        if (status == 1) {
            binding.statusText.setText(R.string.download_status_pending_lite);
        } else {
            binding.statusText.setText(R.string.download_status_pending_lite);
        }
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.sizeText.setText(String.valueOf(Formatter.formatFileSize(context, soFarBytes) + "/" + Formatter.formatFileSize(context, totalBytes)));
        boolean showProgress = status == 3;
        binding.progressLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }


    public void showPending() {
        binding.statusText.setText(R.string.download_status_pending_lite);
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.progressLayout.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Draws a stopped row. The bar shows a real percentage only when both byte counts are
     * positive; otherwise it is empty with max 1.
     */
    public void showErrorState(int status, long soFarBytes, long totalBytes) {
        if (soFarBytes > 0 && totalBytes > 0) {
            binding.progressBar.setMax(100);
            binding.progressBar.setProgress((int) (soFarBytes / (float) totalBytes * 100));
        } else {
            binding.progressBar.setMax(1);
            binding.progressBar.setProgress(0);
        }
        // Any status other than -1 shows paused in the normal colour. The exception is when
        // Wi-Fi-only downloading is on and the network is not Wi-Fi, which shows the error text
        // and colour.
        if (status != -1) {
            if (DataManager.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()) {
                binding.statusText.setText(R.string.download_status_error_lite);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
            } else {
                binding.statusText.setText(R.string.download_status_paused_lite);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
            }
        } else {
            // For -1, the Wi-Fi-only hint replaces the generic error text when the setting is on
            // and the network type equals 4. The error colour is applied in both cases.
            if (DataManager.isWifiDownloadOnly() && NetworkUtils.getNetworkType(context) == 4) {
                binding.statusText.setText(R.string.download_only_wifi_off_tips_lite);
            } else {
                binding.statusText.setText(R.string.download_status_error_lite);
            }
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
        }
        binding.progressLayout.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a full bar (1 of 1) and the completed text, with the progress layout hidden.
     */
    public void showCompleted() {
        binding.progressBar.setMax(1);
        binding.progressBar.setProgress(1);
        binding.statusText.setText(R.string.download_status_completed_lite);
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.progressLayout.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the bound item, so callers can tell which track this row currently shows.
     */
    public Music getMusic() {
        return item;
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        binding.statusText.setText(R.string.download_status_pending_lite);
    }

    @Override
    public void onTaskResumed(BaseDownloadTask task, String etag,
                              boolean isContinue, int soFarBytes, int totalBytes) {
        // Resume uses status 2, so updateProgress keeps the progress layout hidden and the status
        // text visible.
        updateProgress(2, soFarBytes, totalBytes);
        binding.statusText.setText(R.string.download_status_pending_lite);
    }

    @Override
    public void onTaskProgress(BaseDownloadTask task, int soFarBytes,
                               int totalBytes) {
        // Progress events use status 1, which also hides the progress layout.
        updateProgress(1, soFarBytes, totalBytes);
        binding.statusText.setText(R.string.download_status_pending_lite);
    }

    @Override
    public void onTaskRetry(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Status 3 is the only code that makes updateProgress show the progress layout and hide
        // the status text.
        updateProgress(3, soFarBytes, totalBytes);
    }

    @Override
    public void onTaskUpdated(BaseDownloadTask task, int status, int totalBytes) {
        // Passing -2 sends showErrorState through its non-failure branch. The text set right after
        // then replaces whatever that branch chose with paused.
        showErrorState(-2, status, totalBytes);
        binding.statusText.setText(R.string.download_status_paused_lite);
    }

    /**
     * Completion leaves the row exactly as it was drawn last; the list then drops it.
     */
    @Override
    public void onTaskPaused(BaseDownloadTask task) {
    }

    @Override
    public void onTaskFailed(BaseDownloadTask task, Throwable e) {
        // Failure uses status -1, so showErrorState applies the error colour and the Wi-Fi-only
        // hint check, using the task's byte counts for the bar.
        showErrorState(-1, task.getSoFarBytes(), task.getTotalBytes());
    }
}
