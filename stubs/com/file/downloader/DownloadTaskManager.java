// Stand-in for com.file.downloader.DownloadTaskManager, a wrapper of the repackaged liulishuo
// FileDownloader: counts the running downloads (BaseDownloadTask reports each start and end, on the
// main thread) and tells its DownloadQueueListeners.
package com.file.downloader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final List<DownloadQueueListener> listeners = new CopyOnWriteArrayList<>();
    private int runningCount;

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadQueueListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadQueueListener listener) {
        listeners.remove(listener);
    }

    void onTaskBegin() {
        runningCount++;
        for (DownloadQueueListener listener : listeners) {
            listener.onQueueChanged();
        }
    }

    void onTaskOver() {
        runningCount--;
        for (DownloadQueueListener listener : listeners) {
            listener.onQueueChanged();
        }
        if (runningCount <= 0) {
            runningCount = 0;
            for (DownloadQueueListener listener : listeners) {
                listener.onQueueCleared();
            }
        }
    }
}
