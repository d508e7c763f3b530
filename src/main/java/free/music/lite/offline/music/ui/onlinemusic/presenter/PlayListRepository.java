/*
 * Implements the calls the playlist presenter makes on its model. fetchPlayList loads videos
 * through one CustomVideoInteractor reused across calls. fetchMusic and convertToMusic save videos
 * as Music rows through DbMusicStore. setAdListener and release attach and detach a listener on
 * four native ad slots looked up through NativeAdHelper.
 */
package free.music.lite.offline.music.ui.onlinemusic.presenter;

import android.content.Context;

import rx.Observable;
import rx.functions.Func1;

import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.base.VideoContract;
import free.music.lite.offline.music.ui.search.interactor.CustomVideoInteractor;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class PlayListRepository implements VideoContract.VideoModel {

    private Context context;

    private CustomVideoInteractor videoInteractor;

    private MusicStore musicInteractor;

    public PlayListRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<Music>> convertToMusic(List<YouTubeVideo> youTubeVideos) {
        // The save runs inside map, so it happens on whichever scheduler subscribes; playQueue
        // uses a new thread.
        return Observable.<List<YouTubeVideo>>just(youTubeVideos).map(new Func1<List<YouTubeVideo>, List<Music>>() {
            @Override
            public List<Music> call(List<YouTubeVideo> youTubeVideos) {
                return toMusic(youTubeVideos);
            }

            public List<Music> toMusic(List<YouTubeVideo> youTubeVideos) {
                // Uses a fresh DbMusicStore on each call rather than the one kept in
                // musicInteractor.
                return DbMusicStore.create().saveAll(youTubeVideos, false);
            }
        });
    }

    @Override
    public synchronized Observable<Music> fetchMusic(YouTubeVideo video) {
        // A null result from saveMusic is filtered out, so subscribers get completion with no
        // Music.
        return getMusicObservable(video, true).filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return isNotNull(music);
            }

            public Boolean isNotNull(Music music) {
                return music != null;
            }
        });
    }

    /**
     * saveMusic runs right away, inside this synchronized method, rather than when the result is
     * subscribed.
     */
    public synchronized Observable<Music> getMusicObservable(YouTubeVideo video, boolean checkUrl) {
        // This method and fetchMusic both lock on the repository, so calls to saveMusic through
        // one instance never overlap. fetchMusic always passes checkUrl as true.
        return Observable.just(getVideoInteractor().saveMusic(video, checkUrl));
    }

    @Override
    public Observable<List<YouTubeVideo>> fetchPlayList(Context context, PlayListData playListData, boolean forceRefresh) {
        // The first call builds the interactor with this playlist. Later calls swap the data on
        // the same instance, so the interactor only ever holds the latest playlist.
        if (videoInteractor == null) {
            videoInteractor = new CustomVideoInteractor(playListData);
        } else {
            videoInteractor.setData(playListData);
        }
        return videoInteractor.refresh(forceRefresh);
    }

    @Override
    public void setAdListener(BaseAd.AdListener2 adListener) {
        // A slot that has no ad is skipped.
        BaseAd tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(adListener);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(adListener);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(adListener);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(adListener);
        }
    }

    @Override
    public void release() {
        // Clears the listener on the same four slots that setAdListener covers, so those ads no
        // longer hold the listener passed in earlier.
        BaseAd tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(null);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(null);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(null);
        }
        tmpAd = NativeAdHelper.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (tmpAd != null) {
            tmpAd.setListener(null);
        }
    }

    /**
     * Creates one DbMusicStore on first use and keeps it for later saves through
     * getMusicObservable.
     */
    private MusicStore getVideoInteractor() {
        if (musicInteractor == null) {
            musicInteractor = DbMusicStore.create();
        }
        return musicInteractor;
    }
}
