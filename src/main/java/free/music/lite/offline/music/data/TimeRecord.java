package free.music.lite.offline.music.data;

/**
 * How many times a notice was shown, and when it was last shown.
 */
public class TimeRecord {
    private int count;
    private long timestamp;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
