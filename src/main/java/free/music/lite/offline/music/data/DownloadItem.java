package free.music.lite.offline.music.data;

import com.free.music.lite.business.video.VideoResolution;

/**
 * What the download queue needs of an item. The download id is FileDownloader's id for the url
 * and path; the status is its status code (-3 completed, 1 to 6 queued or running).
 */
public interface DownloadItem extends Selectable {
    int getDownloadId();

    void setDownloadId(int downloadId);

    String getDownloadUrl();

    String getDownloadPath();

    String getPrimarykey();

    int getStatus();

    String getTitle();

    long getFileSize();

    void setFileSize(long fileSize);

    boolean isDownloaded();

    void setDownloaded(boolean downloaded);

    boolean isSupportQuality();

    void setQuality(VideoResolution quality);
}
