package free.music.lite.offline.music.like.listener;

import com.file.downloader.BaseDownloadTask;

/**
 * Byte counts are int, so they cannot exceed Integer.MAX_VALUE (about 2 GB). DownloadManager calls
 * these from FileDownloader's callbacks: onTaskProgress from pending, onTaskResumed from connected,
 * onTaskRetry from progress, onTaskUpdated from paused and onTaskPaused from completed.
 */
public interface DownloadListener {
  void onTaskStarted(BaseDownloadTask task);

  void onTaskProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

  void onTaskResumed(BaseDownloadTask task, String etag, boolean breakpointInfoExisted, int soFarBytes, int totalBytes);

  void onTaskFailed(BaseDownloadTask task, Throwable throwable);

  void onTaskPaused(BaseDownloadTask task);

  void onTaskRetry(BaseDownloadTask task, int soFarBytes, int totalBytes);

  void onTaskUpdated(BaseDownloadTask task, int soFarBytes, int totalBytes);
}
