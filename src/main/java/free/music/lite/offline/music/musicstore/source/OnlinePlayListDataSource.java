/*
 * Loads and saves online playlists other than YouTube imports. The database work runs on the io
 * scheduler and results are delivered on the Android main thread.
 */
package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.OnlinePlayListDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.MusicUtils;

import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OnlinePlayListDataSource implements DataSource<OnlinePlayList> {

    @Override
    public Observable<List<OnlinePlayList>> load() {
        // YOUTUBE_IMPORT rows are left out; the rest sort by online order ascending, then newest
        // creation time first.
        return DaoManager.getInstance().getSession().
                getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .rx()
                .list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void save(List<OnlinePlayList> playLists) {
        // Each playlist's order is set to its list index (e.g. the third entry gets 2), and all
        // rows are updated in one transaction; nothing is returned to wait on, and NamedEvent
        // subscribes.
        Observable.just(playLists).map(new Func1<List<OnlinePlayList>, List<OnlinePlayList>>() {
            @Override
            public List<OnlinePlayList> call(List<OnlinePlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    playLists.get(i).setPlayListOrder(i);
                }
                DaoManager.getInstance().getSession().getOnlinePlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent());
    }

    @Override
    public Observable<Void> delete(List<OnlinePlayList> playLists) {
        // Each OnlinePlayList emitted by the delete is mapped to null, which turns the stream into
        // the Observable<Void> the interface requires; callers learn only that items were
        // signalled and that the stream finished.
        return MusicUtils.deleteOnlinePlayLists(playLists.toArray(new OnlinePlayList[playLists.size()])).map(new Func1<OnlinePlayList, Void>() {
            @Override
            public Void call(OnlinePlayList onlinePlayList) {
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
