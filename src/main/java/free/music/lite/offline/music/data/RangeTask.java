package free.music.lite.offline.music.data;

/**
 * A menu entry: rangeStart is its title string resource, rangeEnd its icon resource, and run() is
 * what a tap does. running marks an entry whose action is in progress.
 */
public abstract class RangeTask {
    public int rangeStart;
    public int rangeEnd;
    public boolean running;

    public RangeTask(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public abstract void run();
}
