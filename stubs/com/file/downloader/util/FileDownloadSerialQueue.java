// Stand-in for com.file.downloader.util.FileDownloadSerialQueue (repackaged liulishuo FileDownloader,
// with the fork's extra remove/contains/getWorkingTask): runs its tasks one after another, each
// starting when the one before it has ended.
package com.file.downloader.util;

import com.file.downloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FileDownloadSerialQueue {

    private final LinkedList<BaseDownloadTask> waiting = new LinkedList<>();
    private BaseDownloadTask working;
    private boolean shutdown;

    public synchronized void enqueue(BaseDownloadTask task) {
        waiting.add(task);
        startNext();
    }

    private void startNext() {
        if (shutdown || working != null || waiting.isEmpty()) {
            return;
        }
        working = waiting.removeFirst();
        working.addFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                onFinished(task);
            }
        });
        working.start();
    }

    private synchronized void onFinished(BaseDownloadTask task) {
        if (task == working) {
            working = null;
            startNext();
        }
    }

    /** Id of the running task, 0 when none. */
    public synchronized int getWorkingTaskId() {
        return working == null ? 0 : working.getId();
    }

    public synchronized BaseDownloadTask getWorkingTask() {
        return working;
    }

    public synchronized int getWaitingTaskCount() {
        return waiting.size();
    }

    /** Takes a waiting task with this id out of the queue; false when none waits. */
    public synchronized boolean remove(int id) {
        Iterator<BaseDownloadTask> iterator = waiting.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /** True when the task with this id is running or waiting here. */
    public synchronized boolean contains(int id) {
        if (working != null && working.getId() == id) {
            return true;
        }
        for (BaseDownloadTask task : waiting) {
            if (task.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Pauses the running task and stops the queue; returns the tasks that were still waiting. */
    public synchronized List<BaseDownloadTask> shutdown() {
        shutdown = true;
        if (working != null) {
            working.pause();
        }
        List<BaseDownloadTask> left = new ArrayList<>(waiting);
        waiting.clear();
        return left;
    }
}
