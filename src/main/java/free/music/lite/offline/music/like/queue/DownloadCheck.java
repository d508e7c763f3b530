/*
 * Reports whether a music entity has been downloaded by dispatching on its concrete type (Track,
 * YouTubeVideo or Music), treating null or any other type as not downloaded, and also exposes
 * LikeManager's liked count.
 */
package free.music.lite.offline.music.like.queue;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.soundcloud.model.Track;

public class DownloadCheck {

    public static boolean isDownloaded(MusicEntity data) {
        if (data == null) {
            return false;
        } else if (data instanceof Track) {
            return isTrackDownloaded((Track) data);
        } else if (data instanceof YouTubeVideo) {
            return isVideoDownloaded((YouTubeVideo) data);
        } else if (data instanceof Music) {
            return ((Music) data).isDownloaded();
        } else {
            return false;
        }
    }

    /**
     * Tolerates null, although isDownloaded only calls it after its instanceof check has passed,
     * so the argument is then non-null.
     */
    public static boolean isTrackDownloaded(Track track) {
        return track != null && track.isDownloaded();
    }

    public static boolean isVideoDownloaded(YouTubeVideo video) {
        return video != null && video.isDownloaded();
    }

    public static int getLikedCount() {
        return LikeManager.getInstance().getLikedCount();
    }
}
