/*
 * Contract for loading a play list's entries. isNeedLoad tells whether a load is still wanted,
 * loadItems emits entries, and getItems returns those collected. ResultCallback reports a boolean
 * outcome.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.data.MusicEntity;

import java.util.List;
import rx.Observable;

public interface PlayListInteractor<V extends MusicEntity> {

    boolean isNeedLoad();

    String getPlayListId();

    Observable<List<V>> loadItems();

    List<V> getItems();

    interface ResultCallback{

        void onResult(boolean result);

    }
}
