/*
 * Read-only view of a playable track (path, duration, title, artist, type, cover, avatar, view
 * count and album id) that is also Parcelable, a multi-item list entry and Selectable.
 */
package free.music.lite.offline.music.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.dao.entity.Music;

public interface MusicEntity extends Parcelable, MultiItemEntity, Selectable {
    String getPath();

    long getDuration();

    String getShowTitle();

    String getArtistName();

    Music.MusicType getMusicType();

    String getCoverPath();

    long getViewCount();

    String getAvatarPath();

    long getAlbumId();
}
