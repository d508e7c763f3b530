/*
 * A process-wide singleton that holds the MusicEntity playback queue and the current position, and
 * builds a watch URL from each entry's path. A queue is set either from a PlayListInteractor,
 * which seeds it with the loader's current items and lets loadMore append later pages, or from a
 * plain list with no loader. URL getters move or repair the position as they read it.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;

import java.util.ArrayList;
import java.util.List;

public class PlayQueue {
    private List<MusicEntity> queue = new ArrayList<>();
    private PlayListInteractor<MusicEntity> queueLoader;
    private int position;

    /**
     * volatile together with the double check in getInstance makes sure each thread sees a fully
     * built instance and only one is ever created.
     */
    private static volatile PlayQueue instance;

    private PlayQueue() {
    }

    public static PlayQueue getInstance() {
        if (instance == null) {
            synchronized (PlayQueue.class) {
                if (instance == null) {
                    instance = new PlayQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the loader and the position and copies the loader's current items. A null loader
     * leaves an empty queue with no loader. index is not checked against the queue size.
     */
    public void setLoader(int index, PlayListInteractor<MusicEntity> loader) {
        queueLoader = loader;
        position = index;
        queue.clear();
        if (queueLoader != null) {
            List<MusicEntity> items = queueLoader.getItems();
            if (items != null && items.size() > 0) {
                queue.addAll(items);
            }
        }
    }

    /**
     * Copies the entries into the queue's own list and drops any loader, so hasMore becomes false.
     */
    public void setQueue(int index, List<MusicEntity> queue) {
        queueLoader = null;
        position = index;
        this.queue.clear();
        if (queue != null && queue.size() > 0) {
            this.queue.addAll(queue);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Advances to the next entry, wrapping around to the first one at the end
    public String nextVideoUrl() {
        if (queue == null || queue.size() <= 0) {
            return null;
        }
        // Example: with three entries, position 1 becomes 2 and returns the third entry's URL,
        // while position 2 wraps to 0 and returns the first.
        if (position < queue.size() - 1) {
            return "https://m.youtube.com/watch?v=" + queue.get(++position).getPath();
        } else {
            position = 0;
            return "https://m.youtube.com/watch?v=" + queue.get(position).getPath();
        }
    }

    /**
     * An index at or past the end is ignored, and position is not changed.
     */
    public void removeAt(int index) {
        if (queue.size() > index) {
            queue.remove(index);
        }
    }

    /**
     * Returns the live list, so callers' changes affect the queue directly.
     */
    public List<MusicEntity> getQueue() {
        return queue;
    }

    public String currentVideoUrl() {
        if (queue.size() <= 0) {
            return null;
        }
        // A position made out of range, for instance by removeAt shrinking the queue, falls back
        // to 0.
        if (position < 0 || queue.size() <= position) {
            position = 0;
        }
        return "https://m.youtube.com/watch?v=" + queue.get(position).getPath();
    }

    public boolean hasMore() {
        return queueLoader != null && queueLoader.isNeedLoad();
    }

    /**
     * Without a loader the subscriber only gets onCompleted, with no onNext.
     */
    public void loadMore(SimpleSubscriber<List<MusicEntity>> subscriber) {
        if (queueLoader == null) {
            subscriber.onCompleted();
            return;
        }
        // Captures the loader so that a page arriving after setLoader or setQueue can be told
        // apart from a page of the current loader.
        final PlayListInteractor<MusicEntity> loader = queueLoader;
        // loadItems is subscribed on the io scheduler, and the map runs after observeOn, so the
        // queue is changed on the main thread.
        queueLoader.loadItems()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<MusicEntity>, List<MusicEntity>>() {
                    @Override
                    public List<MusicEntity> call(List<MusicEntity> musicEntities) {
                        // Each page from the current loader is appended to the queue before the
                        // subscriber receives it; a page from a replaced loader arrives empty.
                        if (loader != queueLoader) {
                            return new ArrayList<MusicEntity>();
                        }
                        queue.addAll(musicEntities);
                        return musicEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * True whenever a loader is set, even if nothing has been loaded into the queue yet.
     */
    public boolean hasItems() {
        return queueLoader != null || queue.size() > 0;
    }
}
