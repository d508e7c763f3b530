/*
 * Sets all four DownloadingInfo fields in one constructor call: the two counts, the current title
 * and the download type.
 */
package free.music.lite.offline.music.data;

public class DownloadingData extends DownloadingInfo {

    public DownloadingData(int completedCount, int totalCount, String title, int downloadType) {
        this.completedCount = completedCount;
        this.totalCount = totalCount;
        this.title = title;
        this.downloadType = downloadType;
    }
}
