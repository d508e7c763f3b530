/*
 * Loads the songs of a local play list from the database as Music objects. RECENT_ADD lists go
 * through MusicUtils by play list id. Other types read their link rows and resolve each row to its
 * Music: RECENT_PLAY is ordered newest first, other types by stored order. Queries run on io and
 * deliver on the main thread, and needLoad becomes false once a load completes.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalPlayListInteractor extends BaseInteractor<PlayList, Music> {

    /**
     * Filled on the first getPlayListId call and reused afterwards.
     */
    private String playListId;

    private boolean needLoad = true;

    public LocalPlayListInteractor(PlayList data) {
        super(data);
        // Attaching the session lets the play list resolve its related entities lazily.
        data.__setDaoSession(DaoManager.getInstance().getSession());
    }

    @Override
    public boolean isNeedLoad() {
        return needLoad;
    }

    @Override
    public Observable<List<Music>> loadItems() {
        if (data == null) {
            // A null play list yields a single null list and leaves needLoad true.
            return Observable.just((List<Music>) null);
        }
        if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {//最近添加
            return MusicUtils.loadMusicsByPlayListId(getPlayListId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            needLoad = false;
                        }
                    });
        } else {
            final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getSession().getPlayMusicTableDao();
            Observable<List<PlayMusicTable>> observable;
            if (data.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {//最近播放列表
                // RECENT_PLAY sorts by order and then creation time, both descending. Other lists
                // sort by ascending order, with ties broken by descending id.
                observable = playMusicTableDao.queryBuilder().
                        where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId())).
                        orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,PlayMusicTableDao.Properties.PlayMusicCreateTime).rx().list();
            } else {
                observable = playMusicTableDao.queryBuilder().
                        where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId())).
                        orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder).
                        orderDesc(PlayMusicTableDao.Properties.PlayMusicId).rx().list();
            }
            return observable.map(new Func1<List<PlayMusicTable>, List<Music>>() {
                @Override
                public List<Music> call(List<PlayMusicTable> playMusicTables) {
                    return toMusics(playMusicTables);
                }

                public List<Music> toMusics(List<PlayMusicTable> playMusicTables) {
                    if (playMusicTables != null && playMusicTables.size() > 0) {
                        ArrayList<Music> items = new ArrayList<>();
                        for (PlayMusicTable playMusicTable : playMusicTables) {
                            Music music = playMusicTable.getMusic();
                            // Link rows whose Music no longer exists are deleted during the load
                            // and left out of the result.
                            if (music == null) {
                                playMusicTableDao.delete(playMusicTable);
                            } else {
                                // Each song is stamped with this list's id so later code knows
                                // which list it came from.
                                music.playListId = getPlayListId();
                                items.add(music);
                            }
                        }
                        LocalPlayListInteractor.this.items.addAll(items);
                        return items;
                    }
                    // No link rows gives null rather than an empty list, and items is left
                    // untouched.
                    return null;
                }
            }).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            needLoad = false;
                        }
                    });
        }
    }

    @Override
    public String getPlayListId() {
        // Read from data once; later changes to data are not reflected.
        if (playListId == null) {
            playListId = data.getPlayingListIdLiteMethod();
        }
        return playListId;
    }

}
