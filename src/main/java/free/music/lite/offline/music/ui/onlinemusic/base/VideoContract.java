/*
 * Each role is a separate nested interface: the presenter drives playback and navigation, the
 * model fetches playlists and converts videos, and the view receives loaded music and videos plus
 * loading state.
 */
package free.music.lite.offline.music.ui.onlinemusic.base;

import android.content.Context;

import rx.Observable;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.search.interactor.BaseInteractor;

import java.util.List;

/**
 * Model, presenter and view roles for playing YouTube videos as Music. The model hands its results
 * back as Observable values.
 */
public interface VideoContract {
    /**
     * Data side: fetchPlayList yields videos, convertToMusic turns a list of them into Music, and
     * fetchMusic converts a single video; each result comes back as an rx Observable that the
     * caller must subscribe to before any value arrives.
     */
    interface VideoModel {
        void setAdListener(free.music.lite.offline.music.ads.base.BaseAd.AdListener2 listener);

        Observable<List<YouTubeVideo>> fetchPlayList(Context context, PlayListData playListData, boolean fallback);

        Observable<List<Music>> convertToMusic(List<YouTubeVideo> list);

        Observable<Music> fetchMusic(YouTubeVideo video);

        void release();
    }

    interface VideoPresenter {
        void playPlayList(Context context, PlayListData playListData, boolean savePlayList);

        void playVideo(YouTubeVideo video, int position);

        void playQueue(PlayService playService, int position, List<YouTubeVideo> videoList);

        void openPlayList(PlayListData playListData);

        void refresh();

        void stop();

        BaseInteractor getSearchInteractor();

        void openSecondType(OnlineSecondType onlineSecondType, PlayListData playListData);
    }

    /**
     * BaseVideosViewActivity and BaseVideosViewFragment implement these with empty bodies, so
     * screens override only the callbacks they use.
     */
    interface VideoView {
        void onMusicLoaded(int position, List<Music> list);
        void onMusicClicked(Music music, int pos);
        void onVideosLoaded(List<YouTubeVideo> videos);
        void onPageChanged(int pos);
        void showLoading();
        void hideLoading();
    }
}
