/*
 * Implements SearchContract.Presenter on top of a PlayListInteractor built from the given play
 * list, with loading and the has-more check going straight to that interactor. Converting entities
 * into Music goes through a MusicStore created on first use. That work runs on the io scheduler,
 * and results are delivered on the Android main thread. The attached view, if any, gets converted
 * lists through showMusics.
 */
package free.music.lite.offline.music.ui.search.presenter;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggle;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggler;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractorFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements SearchContract.Presenter {
    private SearchContract.View view;
    private PlayListInteractor interactor;
    private MusicStore musicConverter;
    private FavoriteToggle onlineHelper;

    public SearchPresenterImpl(IPlayList playList) {
        interactor = PlayListInteractorFactory.create(playList);
    }

    @Override
    public void attachView(SearchContract.View view) {
        this.view = view;
    }

    @Override
    public Observable<List<MusicEntity>> getSearchResults() {
        return interactor.loadItems();
    }

    @Override
    public void convertMusic(MusicEntity entity, NamedEvent<Music> event) {
        // saveMusic runs with true for a single entity on an io thread; the event subscriber gets
        // the Music and then completion on the main thread.
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> subscriber) {
                Music music = getMusicConverter().saveMusic(entity, true);
                subscriber.onNext(music);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(event);
    }

    @Override
    public void showMusicList(final int index, List<MusicEntity> musicEntities) {
        // subscribeOn still moves the conversion to an io thread even though it is written after
        // observeOn; observeOn only sets where onNext runs.
        Observable.just(musicEntities).map(new Func1<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> entities) {
                // Each entity is saved with false; a null or empty input maps to null rather than
                // an empty list, and onNext then skips the view.
                if (entities != null && entities.size() > 0) {
                    List<Music> musicList = new ArrayList<>();
                    for (MusicEntity entity : entities) {
                        musicList.add(getMusicConverter().saveMusic(entity, false));
                    }
                    return musicList;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                // The view only hears about non-empty results, with the index passed back
                // unchanged; with no view attached, the converted list is dropped.
                if (view != null && musics != null && musics.size() > 0) {
                    view.showMusics(index, musics);
                }
            }
        });
    }

    @Override
    public boolean hasMore() {
        return interactor.isNeedLoad();
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList playList) {
        FavoriteToggle helper = getOnlinePlayListHelper();
        helper.toggle(playList);
    }

    @Override
    public void execute() {

    }

    @Override
    public PlayListInteractor getPlayListInteractor() {
        return interactor;
    }

    /**
     * Created on first use; both conversion paths reach it from io threads.
     */
    private MusicStore getMusicConverter() {
        if (musicConverter == null) {
            musicConverter = DbMusicStore.create();
        }
        return musicConverter;
    }

    /**
     * The toggler is likewise created only when a play list is first toggled.
     */
    private FavoriteToggle getOnlinePlayListHelper() {
        if (onlineHelper == null) {
            onlineHelper = new FavoriteToggler();
        }
        return onlineHelper;
    }
}
