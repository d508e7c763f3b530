package free.music.lite.offline.music.like.listener;

import com.file.downloader.DownloadTask;

/**
 * Byte counts are int, so they cannot exceed Integer.MAX_VALUE (about 2 GB).
 */
public interface DownloadListener {
  void onTaskStarted(DownloadTask task);

  void onTaskProgress(DownloadTask task, int soFarBytes, int totalBytes);

  void onTaskResumed(DownloadTask task, String etag, boolean breakpointInfoExisted, int soFarBytes, int totalBytes);

  void onTaskFailed(DownloadTask task, Throwable throwable);

  void onTaskPaused(DownloadTask task);

  void onTaskRetry(DownloadTask task, int retryingTimes, int totalRetryingTimes);

  void onTaskUpdated(DownloadTask task, int soFarBytes, int totalBytes);
}
