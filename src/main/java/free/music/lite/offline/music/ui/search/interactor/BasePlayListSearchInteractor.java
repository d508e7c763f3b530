/*
 * Searches the locally saved playlists by keyword. Every PlayList row is loaded through the DAO's
 * reactive query, filtered in memory with each entry's contain check, and emitted as one list. The
 * query runs on the io scheduler and the result arrives on the Android main thread. Subclasses
 * supply the paged online search and reuse playListDao.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BasePlayListSearchInteractor extends FavoriteToggler implements PlayListSearcher {

    /**
     * Taken once from the session in the constructor, so every search reuses the same DAO.
     */
    protected PlayListDao playListDao;

    BasePlayListSearchInteractor() {
        this.playListDao = DaoManager.getInstance().getSession(false).getPlayListDao();
    }

    @Override
    public Observable<List<PlayList>> searchPlayLists(final String keyword) {
        return playListDao.queryBuilder().rx().list()
                .flatMap(new Func1<List<PlayList>, Observable<List<PlayList>>>() {
                    @Override
                    public Observable<List<PlayList>> call(List<PlayList> playLists) {
                        // Filtering starts only after the whole table has been read. An empty
                        // table yields one empty list.
                        List<PlayList> results = new ArrayList<>();
                        for (PlayList playList : playLists) {
                            if (playList.contain(keyword)) {
                                results.add(playList);
                            }
                        }
                        return Observable.just(results);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
