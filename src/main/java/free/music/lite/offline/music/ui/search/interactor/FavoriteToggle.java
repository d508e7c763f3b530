/*
 * Contract for switching a play list between favorite and not favorite.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.data.IOnlinePlayList;

public interface FavoriteToggle {

    void toggle(IOnlinePlayList newPlayList);

}
