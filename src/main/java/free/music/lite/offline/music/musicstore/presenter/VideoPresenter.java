/*
 * Fetches an online artist's YouTube videos through an ArtistMusicQueue and reports them, an error
 * or completion to the view on the main thread. MusicEntity items are turned into Music on the io
 * thread by a MusicStore created on first use, either one at a time for a caller-supplied
 * NamedEvent or as a list tied to a list position. getVideoSource exposes the same queue object.
 */
package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.source.ArtistMusicQueue;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View2 view;

    /**
     * Built once from the artist in the constructor; each loadVideos call subscribes to its
     * loadItems again.
     */
    private ArtistMusicQueue searchModel;

    private MusicStore interactor;

    public VideoPresenter(VideoContract.View2 view, OnlineArtist dataSource) {
        this.view = view;
        searchModel = new ArtistMusicQueue(dataSource);
    }

    @Override
    public void execute() {
        loadVideos();
    }

    public void release() {

    }

    public void loadVideos() {
        // The view callbacks run on the main thread and are skipped when the view is null.
        searchModel.loadItems().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
            @Override
            public void onNext(List<YouTubeVideo> videos) {
                super.onNext(videos);
                if (view != null) {
                    view.showVideos(videos);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (view != null) {
                    view.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * Converts one entity with saveMusic(entity, true), emits that single Music, then signals the
     * end. Both go to the caller's action.
     */
    public void loadMusicEntity(MusicEntity entity, NamedEvent<Music> action) {
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> s) {
                // Runs on the io thread when the action subscribes, and it emits exactly one Music
                // before completing.
                s.onNext(getMusicInteractor().saveMusic(entity, true));
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /**
     * Each cached entity is converted with saveMusic(entity, false). A null or empty list maps to
     * null, and the view is only called for a non-empty result, so nothing is shown in that case.
     */
    public void loadCachedMusic(int position, List<MusicEntity> cachedSources) {
        // observeOn comes before subscribeOn, but the map still runs on the io thread and only
        // onNext moves to the main thread.
        Observable.<List<MusicEntity>>just(cachedSources).map(new Func1<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> entities) {
                if (entities != null && entities.size() > 0) {
                    List<Music> cachedMusic = new ArrayList<>();

                    for (MusicEntity entity : entities) {
                        cachedMusic.add(getMusicInteractor().saveMusic(entity, false));
                    }

                    return cachedMusic;
                }

                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                if (view != null && musics != null && musics.size() > 0) {
                    // The position is handed back unchanged so the view can tell which entry the
                    // cached tracks belong to.
                    view.showCachedMusic(position, musics);
                }
            }
        });
    }

    public PlayListInteractor<YouTubeVideo> getVideoSource() {
        // Returns the same ArtistMusicQueue that loadVideos reads, typed as a PlayListInteractor.
        return searchModel;
    }

    private MusicStore getMusicInteractor() {
        if (interactor == null) {
            // Created from DbMusicStore on the first call and shared by loadMusicEntity and
            // loadCachedMusic.
            interactor = DbMusicStore.create();
        }

        return interactor;
    }
}
