/*
 * Adds an online address and a source type to the playlist contract; the implementations here base
 * equality and playing-list ids on them.
 */
package free.music.lite.offline.music.data;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;

public interface IOnlinePlayList extends IPlayList {
    String LOCAL_CUSTOM_SERVICE_ID = Long.toString(-1);

    String getOnlineAddress();

    OnlinePlayList.OnlinePlayListType getPlayListType();
}
