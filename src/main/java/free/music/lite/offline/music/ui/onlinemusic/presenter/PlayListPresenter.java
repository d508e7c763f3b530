/*
 * Presenter for a playlist screen that turns a PlayListData into a list of YouTube videos and then
 * into Music items for playback. openPlayList loads through a YouTubePlayListInteractor backed by
 * YouTubeVideoCache, keyed by the playlist's online address. playPlayList loads through the
 * repository instead. Both record lastOnlineAddress, run the list through filterAds, and report it
 * with onVideosLoaded and a page count taken from the cache. playQueue and playVideo hand videos
 * to the repository for conversion. refresh and stop attach and detach an ad listener that hides
 * the loading state.
 */
package free.music.lite.offline.music.ui.onlinemusic.presenter;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.ads.PlaylistAds;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.onlinemusic.base.VideoContract;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeVideoCache;
import free.music.lite.offline.music.ui.search.interactor.BaseInteractor;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggle;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggler;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;

import java.util.List;

public class PlayListPresenter implements VideoContract.VideoPresenter {

    private VideoContract.VideoView view;

    /**
     * May be null. Every method that uses it returns early when it is.
     */
    private VideoContract.VideoModel repository;

    /**
     * Created by the first openPlayList call and reused with setData afterwards, so
     * getPlayListInteractor and getSearchInteractor return null before that call.
     */
    private YouTubePlayListInteractor playListInteractor;

    /**
     * When true, filterAds passes each loaded list through PlaylistAds.insertAds.
     */
    private boolean adsEnabled;

    /**
     * Online address of the playlist most recently loaded by openPlayList or playPlayList.
     */
    private String lastOnlineAddress;

    private FavoriteToggle favoriteToggle;

    public PlayListPresenter(VideoContract.VideoView view, VideoContract.VideoModel repository, boolean adsEnabled) {
        this.view = view;
        this.repository = repository;
        this.adsEnabled = adsEnabled;
    }

    public YouTubePlayListInteractor getPlayListInteractor() {
        return playListInteractor;
    }

    @Override
    public BaseInteractor getSearchInteractor() {
        return getPlayListInteractor();
    }


    @Override
    public void openPlayList(final PlayListData playListData) {
        // The interactor receives the data before the stream's null filter, so a null playlist
        // still reaches the constructor or setData.
        if (playListInteractor == null) {
            playListInteractor = new YouTubePlayListInteractor(playListData);
        } else {
            playListInteractor.setData(playListData);
        }
        // No scheduler is set in this chain, so on a cache hit the whole chain, view calls
        // included, runs on the calling thread.
        Observable.just(playListData).filter(new Func1<PlayListData, Boolean>() {
                    @Override
                    public Boolean call(PlayListData playListData) {
                        return checkData(playListData);
                    }

                    public Boolean checkData(PlayListData playListData) {
                        // A null playlist is dropped here, so the chain completes without onNext
                        // and the view is not called.
                        if (playListData == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<PlayListData, Observable<List<YouTubeVideo>>>() {
                    @Override
                    public Observable<List<YouTubeVideo>> call(PlayListData playListData) {
                        return loadVideosFor(playListData);
                    }

                    public Observable<List<YouTubeVideo>> loadVideosFor(PlayListData playListData) {

                        // On a cache hit the cached videos are appended to the interactor's items
                        // and emitted without calling loadItems.
                        if (YouTubeVideoCache.getInstance().hasVideos(playListData.getOnlineAddress())) {
                            List<YouTubeVideo> videos = YouTubeVideoCache.getInstance().getVideos(playListData.getOnlineAddress());

                            playListInteractor.getItems().addAll(videos);

                            return Observable.<List<YouTubeVideo>>just(videos);
                        }
                        return playListInteractor.loadItems();
                    }
                })
                .map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
                        return cacheAndFilter(youTubeVideos);
                    }

                    public List<YouTubeVideo> cacheAndFilter(List<YouTubeVideo> youTubeVideos) {

                        // Every result, cached or fresh, is stored under the address before any
                        // ads are inserted.
                        YouTubeVideoCache.getInstance().putVideos(playListData.getOnlineAddress(), youTubeVideos);

                        if (lastOnlineAddress == null || !TextUtils.equals(lastOnlineAddress, playListData.getOnlineAddress())) {
                            lastOnlineAddress = playListData.getOnlineAddress();
                        }

                        return filterAds(youTubeVideos);
                    }
                }).subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
            @Override
            public void onNext(List<YouTubeVideo> youTubeVideos) {
                super.onNext(youTubeVideos);
                // An empty list calls showLoading instead of onVideosLoaded.
                if (youTubeVideos.isEmpty()) {
                    view.showLoading();
                } else {
                    view.onVideosLoaded(youTubeVideos);
                    // The page count is the size of the cached list, not of the emitted one. With
                    // 20 cached videos and two inserted ads, the view gets 22 rows and
                    // onPageChanged(20).
                    if (YouTubeVideoCache.getInstance().hasVideos(playListData.getOnlineAddress())) {
                        List<YouTubeVideo> videos = YouTubeVideoCache.getInstance().getVideos(playListData.getOnlineAddress());
                        view.onPageChanged(videos == null ? 0 : videos.size());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoading();
            }
        });
    }

    /**
     * 获取列表歌曲数据
     *
     * @param context      Context
     * @param playListData PlayListData
     */
    @Override
    public void playPlayList(Context context, final PlayListData playListData, boolean isLock) {
        // Nothing happens without a playlist or a repository. isLock is passed to fetchPlayList.
        // Loading runs on a new thread and results arrive on the main thread.
        if (playListData == null || repository == null) {
            return;
        }
        repository.fetchPlayList(context, playListData, isLock).map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
                return filterAndTrack(youTubeVideos);
            }

            public List<YouTubeVideo> filterAndTrack(List<YouTubeVideo> youTubeVideos) {
                if (lastOnlineAddress == null || !TextUtils.equals(lastOnlineAddress, playListData.getOnlineAddress())) {
                    lastOnlineAddress = playListData.getOnlineAddress();
                }
                return filterAds(youTubeVideos);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
            @Override
            public void onNext(List<YouTubeVideo> youTubeVideos) {
                super.onNext(youTubeVideos);
                if (view != null) {
                    // Unlike openPlayList, an empty list here still goes to onVideosLoaded; only a
                    // null list shows loading.
                    if (youTubeVideos != null) {
                        view.onVideosLoaded(youTubeVideos);
                        // The page count comes from YouTubeVideoCache, which this method does not
                        // write itself. It is sent only when that cache already holds this
                        // address.
                        if (YouTubeVideoCache.getInstance().hasVideos(playListData.getOnlineAddress())) {
                            List<YouTubeVideo> videos = YouTubeVideoCache.getInstance().getVideos(playListData.getOnlineAddress());
                            view.onPageChanged(videos == null ? 0 : videos.size());
                        }
                    } else {
                        view.showLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showLoading();
                }
            }
        });
    }

    @Override
    public void playQueue(PlayService playService, final int position, List<YouTubeVideo> videos) {
        if (repository == null) {
            return;
        }
        // Conversion runs on a new thread, and onMusicLoaded receives the converted list together
        // with the position given by the caller.
        repository.convertToMusic(videos).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                if (view != null) {
                    view.onMusicLoaded(position, musics);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // On error, super.onError(e) runs and then onCompleted(), the same method that completion
            // calls.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onCompleted();
            }
        });
    }

    @Override
    public void playVideo(YouTubeVideo youTubeVideo, final int position) {
        if (repository == null) {
            return;
        }

        // No scheduler is set here. With PlayListRepository the video has already been saved when
        // fetchMusic returns, and its filter drops a null Music, so onMusicClicked never receives
        // null.
        repository.fetchMusic(youTubeVideo).subscribe(new NamedEvent<Music>() {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                view.onMusicClicked(music, position);
            }
        });
    }

    @Override
    public void openSecondType(final OnlineSecondType secondType, final PlayListData onlineRequestData) {
        // Only the playlist is passed on, to a lazily created FavoriteToggler.
        getFavoriteToggle().toggle(onlineRequestData);
    }

    /**
     * True only for the exact simple name of CustomizedSecondType; a subclass's simple name does
     * not match.
     */
    public static boolean isCustomizedType(String simpleName) {
        return CustomizedSecondType.class.getSimpleName().equals(simpleName);
    }

    public static boolean isSpecialList(PlayListData TabPlayListObject, String simpleName) {
        // Both arguments must be non-null, and then either check is enough.
        if (TabPlayListObject == null || simpleName == null) {
            return false;
        }
        return PlayListPresenter.isSpecialPlayList(TabPlayListObject) || PlayListPresenter.isCustomizedType(simpleName);
    }

    public static boolean isSpecialPlayList(PlayListData request) {
        if (request == null) {
            return false;
        }
        // True only for these three service IDs. Calling equals on the literals keeps a null ID
        // false.
        return "31".equals(request.getServiceId()) || "32".equals(request.getServiceId())
                || "341".equals(request.getServiceId());
    }

    private FavoriteToggle getFavoriteToggle() {
        if (favoriteToggle == null) {
            favoriteToggle = new FavoriteToggler();
        }
        return favoriteToggle;
    }

    @Override
    public void refresh() {
        if (repository == null) {
            return;
        }
        // Reloads nothing. It registers a listener on the repository's playlist ads, so an ad that
        // finishes loading hides the loading state.
        repository.setAdListener(new BaseAd.AdListener2() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void stop() {
        // With PlayListRepository this clears the listener that refresh set on the same ad slots.
        if (repository != null) {
            repository.release();
        }
    }

    private List<YouTubeVideo> filterAds(List<YouTubeVideo> videos) {
        if (!adsEnabled) {
            return videos;
        }
        return PlaylistAds.insertAds(videos);
    }
}
