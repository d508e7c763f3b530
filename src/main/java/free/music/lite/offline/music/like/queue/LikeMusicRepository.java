/*
 * Stores Music entities for the download queue through DaoManager sessions. Reads and links go
 * through the single playlist whose type equals the DOWNLOAD ordinal. getAll returns that
 * playlist's music and, as a side effect, records the playlist's playing-list id in a static
 * field. addIfAbsent links a music to that playlist by inserting a PlayMusicTable row. update
 * clears the stored stream URL before writing.
 */
package free.music.lite.offline.music.like.queue;

import com.free.music.lite.business.video.StreamMetaData;

import rx.Observable;
import rx.functions.Func1;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.NetworkUtils;

import java.util.List;

public class LikeMusicRepository implements EntityStore<Music> {

    /**
     * Static and shared by every instance. It is only written when a getAll result is mapped, so
     * it stays null until one is.
     */
    public static String currentPlayListId;


    @Override
    public Observable<Music> save(Music entity) {
        // Writes through the DAO's update, the same as update below but without touching the
        // stream metadata.
        return DaoManager.getInstance().getSession(false).getMusicDao().rx().update(entity);
    }

    @Override
    public Observable<List<Music>> getAll() {
        // unique() expects at most one playlist of DOWNLOAD type, matched by the enum ordinal
        // stored in PlayListType.
        Observable<List<Music>> musicOb = DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx().unique().map(new Func1<PlayList, List<Music>>() {
                    @Override
                    public List<Music> call(PlayList playLists) {
                        currentPlayListId = playLists.getPlayingListIdLiteMethod();
                        return playLists.getMusics();
                    }
                });


        return musicOb;
    }


    @Override
    public Observable<Boolean> addIfAbsent(Music entity) {

        // Captured as final so the mapping function can insert through the same session.
        final DaoSession mDaoSession = DaoManager.getInstance().getSession(false);
        return mDaoSession.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx()
                .unique().map(new Func1<PlayList, Boolean>() {
                    @Override
                    public Boolean call(PlayList playList) {
                        int networkStatus = NetworkUtils.getNetworkType(ActivityUtils.getAppContext());
                        // Wi-Fi-only downloads with network type 4: report true without inserting
                        if (DataManager.isWifiDownloadOnly() && networkStatus == 4) {
                            return true;
                        } else {
                            // Membership is tested with contains, which uses Music.equals against
                            // the playlist's current music list.
                            if (!playList.getMusics().contains(entity)) {
                                // The new link row has a null id, the playlist id, the current
                                // time and the music id. The other three fields are 0.
                                PlayMusicTable playMusic = new PlayMusicTable(null,
                                        playList.getPlayListId(), 0, System.currentTimeMillis(),
                                        entity.getMusicId(), 0, 0);
                                mDaoSession.getPlayMusicTableDao().insert(playMusic);
                                // true means a link was inserted; false means the music was
                                // already in the playlist.
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                });

    }


    /**
     * Clears the url of the music's stream metadata, then updates the music.
     *
     * @param entity the music to update
     */
    @Override
    public Observable<Music> update(Music entity) {
        // A null entity, or one without stream metadata, emits a single null and writes nothing.
        if (entity == null) {
            return Observable.just(null);
        }

        StreamMetaData data = entity.getStreamMetaData();
        if (data == null) {
            return Observable.just(null);
        }

        // Mutates the metadata object on the caller's entity, so the caller sees the URL cleared
        // as well.
        data.setUrl(null);
        return DaoManager.getInstance().getSession(false).getMusicDao().rx().update(entity);
    }


}
