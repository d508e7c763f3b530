/*
 * Declares the presenter and view pair for a result list backed by a PlayListInteractor. The
 * presenter loads entries, turns MusicEntity items into stored Music, toggles online play lists
 * and reports whether more can load. The view receives converted lists along with the index passed
 * in.
 */
package free.music.lite.offline.music.ui.search.presenter;

import rx.Observable;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;

import java.util.List;

public interface SearchContract {
    interface Presenter extends ActionCallback {
        void attachView(View view);

        Observable<List<MusicEntity>> getSearchResults();

        void convertMusic(MusicEntity entity, NamedEvent<Music> event);

        void showMusicList(int index, List<MusicEntity> musicEntities);

        void addOnlinePlayList(IOnlinePlayList item);

        boolean hasMore();

        PlayListInteractor getPlayListInteractor();
    }

    interface View extends ValueCallback<Presenter> {
        void showMusics(int index, List<Music> musicList);
    }
}
