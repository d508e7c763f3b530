package free.music.lite.offline.music.like.queue;

import rx.Observable;

import free.music.lite.offline.music.data.DownloadItem;

import java.util.List;

/**
 * Storage for download items. Every call answers through an Observable instead of returning a
 * value directly.
 */
public interface EntityStore<V extends DownloadItem> {

    Observable<List<V>> getAll();

    Observable<V> save(V entity);

    Observable<Boolean> addIfAbsent(V entity);

    Observable<V> update(V entity);
}
