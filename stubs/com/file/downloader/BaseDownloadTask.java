// Stand-in for com.file.downloader.BaseDownloadTask (repackaged liulishuo FileDownloader): wraps a
// served com.liulishuo.filedownloader task and relays its callbacks, with this wrapper as the task,
// to a com.file.downloader.FileDownloadListener. Starts and ends are reported to DownloadTaskManager.
package com.file.downloader;

import android.os.Handler;
import android.os.Looper;

import com.file.downloader.exception.FileDownloadOutOfSpaceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a liulishuo task: setters and getters pass straight through, the listener is adapted so
 * callbacks name this wrapper, and start counts the task in DownloadTaskManager before running it.
 */
public class BaseDownloadTask {

    /** Told on the main thread once the task has ended: completed, failed, paused or refused. */
    public interface FinishListener {
        void over(BaseDownloadTask task);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final com.liulishuo.filedownloader.BaseDownloadTask task;
    private final List<FinishListener> finishListeners = new ArrayList<>();

    BaseDownloadTask(com.liulishuo.filedownloader.BaseDownloadTask task) {
        this.task = task;
    }

    public BaseDownloadTask setPath(String path) {
        task.setPath(path);
        return this;
    }

    public BaseDownloadTask setWifiRequired(boolean isWifiRequired) {
        task.setWifiRequired(isWifiRequired);
        return this;
    }

    public BaseDownloadTask setCallbackProgressTimes(int callbackProgressCount) {
        task.setCallbackProgressTimes(callbackProgressCount);
        return this;
    }

    public BaseDownloadTask setTag(int key, Object tag) {
        task.setTag(key, tag);
        return this;
    }

    public BaseDownloadTask setListener(final FileDownloadListener listener) {
        task.setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
            @Override
            protected void pending(com.liulishuo.filedownloader.BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.pending(BaseDownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void started(com.liulishuo.filedownloader.BaseDownloadTask t) {
                listener.started(BaseDownloadTask.this);
            }

            @Override
            protected void connected(com.liulishuo.filedownloader.BaseDownloadTask t, String etag, boolean isContinue,
                                     int soFarBytes, int totalBytes) {
                listener.connected(BaseDownloadTask.this, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.progress(BaseDownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask t) {
                listener.completed(BaseDownloadTask.this);
            }

            @Override
            protected void paused(com.liulishuo.filedownloader.BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.paused(BaseDownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void error(com.liulishuo.filedownloader.BaseDownloadTask t, Throwable e) {
                // The liulishuo out-of-space error is rebuilt as this package's type with the same
                // byte counts, and the original is kept as its cause.
                if (e instanceof com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException) {
                    com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException space =
                            (com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException) e;
                    e = new FileDownloadOutOfSpaceException(space.getFreeSpaceBytes(),
                            space.getRequiredSpaceBytes(), space.getBreakpointBytes(), e);
                }
                listener.error(BaseDownloadTask.this, e);
            }

            @Override
            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask t) {
                // The same task is already running: this one ends without callbacks.
            }
        });
        return this;
    }

    public BaseDownloadTask addFinishListener(FinishListener finishListener) {
        finishListeners.add(finishListener);
        return this;
    }

    public int start() {
        DownloadTaskManager.getInstance().onTaskBegin();
        // Each call to start adds another hook, and each hook posts the count down and the finish
        // listeners to the main thread.
        task.addFinishListener(new com.liulishuo.filedownloader.BaseDownloadTask.FinishListener() {
            @Override
            public void over(com.liulishuo.filedownloader.BaseDownloadTask t) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadTaskManager.getInstance().onTaskOver();
                        for (FinishListener finishListener : finishListeners) {
                            finishListener.over(BaseDownloadTask.this);
                        }
                    }
                });
            }
        });
        return task.start();
    }

    public boolean pause() {
        return task.pause();
    }

    public Object getTag(int key) {
        return task.getTag(key);
    }

    public int getId() {
        return task.getId();
    }

    public String getTargetFilePath() {
        return task.getTargetFilePath();
    }

    public int getSoFarBytes() {
        return task.getSoFarBytes();
    }

    public int getTotalBytes() {
        return task.getTotalBytes();
    }
}
