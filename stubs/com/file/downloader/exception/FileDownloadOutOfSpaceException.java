// Stand-in for com.file.downloader.exception.FileDownloadOutOfSpaceException (repackaged liulishuo
// FileDownloader): a task failed because the storage has too little free space. BaseDownloadTask
// gives it in place of the served liulishuo exception of the same name.
package com.file.downloader.exception;

import java.io.IOException;

public class FileDownloadOutOfSpaceException extends IOException {

    public FileDownloadOutOfSpaceException(long freeSpaceBytes, long requiredSpaceBytes, long breakpointBytes, Throwable cause) {
        super("The free space " + freeSpaceBytes + " is less than the required space " + requiredSpaceBytes
                + " (breakpoint " + breakpointBytes + ")", cause);
    }
}
