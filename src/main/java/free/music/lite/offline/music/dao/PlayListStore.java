/*
 * Declares membership checks, adds and removes for online play lists and for musics, plus a
 * refresh of the music set. PlayListManager keeps these in memory; DaoManager forwards them.
 */
package free.music.lite.offline.music.dao;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.IOnlinePlayList;

import java.util.Collection;

public interface PlayListStore {
    boolean containsOnlinePlayList(IOnlinePlayList onlinePlayList);

    void addOnlinePlayList(IOnlinePlayList onlinePlayList);

    void removeOnlinePlayList(IOnlinePlayList onlinePlayList);

    void addOnlinePlayLists(Collection<? extends IOnlinePlayList> onlinePlayLists);

    boolean containsMusic(Music music);

    void addMusic(Music music);

    void removeMusic(Music music);

    void refreshMusics();
}
