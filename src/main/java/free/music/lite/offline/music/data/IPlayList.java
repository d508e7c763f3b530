/*
 * Common contract for playlists shown in multi-item adapter lists and passed as Parcelables. It
 * covers display name and cover, like and music counts, ordering, selection state, and a string id
 * for the list being played.
 */
package free.music.lite.offline.music.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IPlayList extends Parcelable, MultiItemEntity {
    String LOCAL_PLAY_LIST_ID = "LOCAL_PLAY_LIST_ID";
    String NONE_PLAY_LIST_ID = "NONE_PLAY_LIST_ID";
    String ONLINE_ARTIST_LIST_ID = "ONLINE_ARTIST_";
    String RECENT_PLAY_LIST_ID = "RECENT_PLAY_LIST_ID";

    boolean isLocalPlayList();

    String getDisPlayNameLiteMethod();

    Object getDisPlayCoverLiteMethod();

    void setDisPlayCover(String cover);

    int getLikesCount();

    int getMusicCount();

    void setMusicCount(int count);

    void setPlayListOrder(long order);

    boolean isSelected();

    void setSelected(boolean selected);

    String getPlayingListIdLiteMethod();

}
