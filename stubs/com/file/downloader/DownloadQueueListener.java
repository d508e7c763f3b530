// Stand-in for com.file.downloader.DownloadQueueListener, a wrapper of the repackaged liulishuo
// FileDownloader: told by DownloadTaskManager when downloads start or end.
package com.file.downloader;

public interface DownloadQueueListener {

    /** A download started or ended. */
    void onQueueChanged();

    /** The last running download ended. */
    void onQueueCleared();
}
