/*
 * Loads and saves the user's own playlists of the CUSTOM and YOUTUBE types through the DAO
 * session. The database work runs on the io scheduler and results are delivered on the Android
 * main thread.
 */
package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.MusicUtils;

import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomPlayListDataSource implements DataSource<PlayList> {

    @Override
    public Observable<List<PlayList>> load() {
        // Rows sort by stored playlist order ascending, and rows that share an order sort newest
        // first by creation time.
        return DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void save(List<PlayList> playLists) {
        // Each playlist's order is rewritten to its index in the given list (e.g. [B, A] stores B
        // as 0 and A as 1), then every row is updated in one transaction; nothing is returned to
        // wait on, and NamedEvent is the subscriber.
        Observable.just(playLists).map(new Func1<List<PlayList>, List<PlayList>>() {
            @Override
            public List<PlayList> call(List<PlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    playLists.get(i).setPlayListOrder(i);
                }
                DaoManager.getInstance().getSession().getPlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent());
    }

    @Override
    public Observable<Void> delete(List<PlayList> playLists) {
        // The list is copied to an array for MusicUtils, and scheduling matches load.
        return MusicUtils.deletePlayLists(playLists.toArray(new PlayList[playLists.size()])).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
