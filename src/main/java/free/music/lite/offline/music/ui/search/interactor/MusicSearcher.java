/*
 * Search source for music entities. search emits the entities matching a word, and save stores one
 * entity and reports the resulting Music through a NamedEvent callback. Paging comes from
 * PagedSearchSource.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;

import java.util.List;
import rx.Observable;

public interface MusicSearcher<V extends MusicEntity> extends PagedSearchSource<V>{

    Observable<List<MusicEntity>> search(String word);

    void save(MusicEntity entity, NamedEvent<Music> callback);
}
