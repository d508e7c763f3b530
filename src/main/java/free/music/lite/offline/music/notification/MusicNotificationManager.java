/*
 * Contract the play service uses for its playback notification. init is called once with the
 * service, then played, paused and refresh events are reported. cancel comes at the end and can
 * release everything afterwards.
 */
package free.music.lite.offline.music.notification;

import android.content.Context;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.service.PlayService;

public interface MusicNotificationManager {

    void init(PlayService service);

    /**
     * Show or update the music notification
     */
    void showMusicNotification(Context context, Music music, boolean isPlaying, boolean isShowControl, boolean isForceShow, boolean isNeedResetPlayCover);

    void onMusicPlayed(Music music);

    void showPlayingNotification(Music music);

    void onMusicPaused(Music music);

    /**
     * Cancel the notification
     */
    void cancel(boolean isReleaseAfter);

    /**
     * refresh the notification
     */
    void refresh();
}
