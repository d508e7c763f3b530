package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.data.IPlayList;

import java.util.List;

/**
 * Common load, save and delete contract for playlist stores of IPlayList types.
 */
public interface DataSource<V extends IPlayList> {

    f.e_2<List<V>> load();

    void save(List<V> playLists);

    f.e_2<Void> delete(List<V> playLists);
}
