package free.music.lite.offline.music.data;

/**
 * What the downloaded notification shows. downloadType 0 is music, anything else video.
 */
public class DownloadedInfo {
    public int completedCount;
    public int failedCount;
    public int downloadType;
}
