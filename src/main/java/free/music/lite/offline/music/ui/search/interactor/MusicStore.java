/*
 * Contract for turning music entities into Music objects, either writing them to storage or not,
 * depending on the saved flag.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;

import java.util.Collection;
import java.util.List;

//负责 Music 的存储工作

public interface MusicStore<V extends MusicEntity> {

    Music saveMusic(MusicEntity entity, boolean saved);

    List<Music> saveAll(Collection<V> collection, boolean saved);

}
