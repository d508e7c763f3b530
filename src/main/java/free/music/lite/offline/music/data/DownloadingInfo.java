package free.music.lite.offline.music.data;

/**
 * What the downloading notification shows. downloadType 0 is music, anything else video.
 */
public class DownloadingInfo {
    public int completedCount;
    public int totalCount;
    public String title;
    public int downloadType;
}
