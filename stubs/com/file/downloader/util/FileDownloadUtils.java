// Stand-in for com.file.downloader.util.FileDownloadUtils (repackaged liulishuo FileDownloader):
// hands on to the served com.liulishuo.filedownloader.util.FileDownloadUtils.
package com.file.downloader.util;

public class FileDownloadUtils {

    /** The task id for this url and target path. */
    public static int generateId(String url, String path) {
        return com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(url, path);
    }

    public static boolean isNetworkNotOnWifiType() {
        return com.liulishuo.filedownloader.util.FileDownloadUtils.isNetworkNotOnWifiType();
    }

    /** Where a download to this path is written until it completes. */
    public static String getTempPath(String targetPath) {
        return com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(targetPath);
    }

    public static String md5(String string) {
        return com.liulishuo.filedownloader.util.FileDownloadUtils.md5(string);
    }
}
