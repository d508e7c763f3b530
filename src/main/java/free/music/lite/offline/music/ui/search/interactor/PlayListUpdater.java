/*
 * Refreshes a stored online playlist's metadata and emits the updated entity asynchronously.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import rx.Observable;

public interface PlayListUpdater {

    Observable<OnlinePlayList> updatePlayList(OnlinePlayList playList);

}
