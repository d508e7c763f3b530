// Stand-in for com.file.downloader.FileDownloader, a repackaged liulishuo FileDownloader that no
// registry serves. It hands the downloading on to the served com.liulishuo.filedownloader 1.7.7,
// whose setup(Context) must have run first.
package com.file.downloader;

import android.content.Context;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static void setup(Context context) {
        com.liulishuo.filedownloader.FileDownloader.setup(context);
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    private static com.liulishuo.filedownloader.FileDownloader impl() {
        return com.liulishuo.filedownloader.FileDownloader.getImpl();
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(impl().create(url));
    }

    public int pause(int id) {
        return impl().pause(id);
    }

    public byte getStatus(int id, String path) {
        return impl().getStatus(id, path);
    }

    public long getSoFar(int id) {
        return impl().getSoFar(id);
    }

    public long getTotal(int id) {
        return impl().getTotal(id);
    }
}
