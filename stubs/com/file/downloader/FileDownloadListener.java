// Stand-in for com.file.downloader.FileDownloadListener (repackaged liulishuo FileDownloader): the
// callbacks of one task, in the order pending, started, connected, progress..., then completed,
// paused or error. BaseDownloadTask relays them from the served liulishuo task.
package com.file.downloader;

public abstract class FileDownloadListener {

    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void started(BaseDownloadTask task);

    protected abstract void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);
}
