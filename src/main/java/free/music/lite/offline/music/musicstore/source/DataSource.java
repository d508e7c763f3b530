/*
 * Contract for loading, saving and deleting playlists of one IPlayList kind, with load and delete
 * returned as Observables.
 */
package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.data.IPlayList;

import java.util.List;
import rx.Observable;

public interface DataSource<V extends IPlayList> {

    Observable<List<V>> load();

    void save(List<V> playLists);

    Observable<Void> delete(List<V> playLists);
}
