/*
 * Combines paged online playlist search and favorite toggling with a keyword search over the saved
 * PlayList entities.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.IPlayList;

import java.util.List;
import rx.Observable;

public interface PlayListSearcher extends PagedSearchSource<IPlayList>, FavoriteToggle {

    Observable<List<PlayList>> searchPlayLists(String keyword);

}
