package free.music.lite.offline.music.util;

import android.text.TextUtils;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;

public class MusicCoverUtils {

    /**
     * What Glide loads as the item's cover: its cover path, or for a local song without one the
     * MediaStore album art of its album.
     */
    public static String getCoverImage(MusicEntity entity) {
        if (entity == null) {
            return null;
        }
        String cover = entity.getCoverPath();
        if (TextUtils.isEmpty(cover) && entity.getMusicType() == Music.MusicType.LOCAL_MP3) {
            cover = MusicUtils.getAlbumArtUri(entity.getAlbumId()).toString();
        }
        return cover;
    }
}
