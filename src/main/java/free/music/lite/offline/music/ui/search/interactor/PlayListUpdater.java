package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;

/**
 * Refreshes a stored online playlist's details from the source it came from.
 */
public interface PlayListUpdater {

    f.e_2<OnlinePlayList> updatePlayList(OnlinePlayList playList);

}
