/*
 * Sets all three DownloadedInfo fields in one constructor call, for the downloaded notification to
 * read.
 */
package free.music.lite.offline.music.data;

public class DownloadedData extends DownloadedInfo {

    public DownloadedData(int completedCount, int failedCount, int downloadType) {
        this.completedCount = completedCount;
        this.failedCount = failedCount;
        this.downloadType = downloadType;
    }
}
