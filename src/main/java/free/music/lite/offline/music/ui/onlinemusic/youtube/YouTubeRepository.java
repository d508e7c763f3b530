/*
 * Fetches YouTube data and persists imported playlists, wrapping each operation in an RxJava
 * Observable whose work runs on subscription. fetchUserPlaylists queries the signed-in user's
 * playlists through a service the caller passes in and converts them to OnlinePlayList rows.
 * savePlaylists matches those rows against stored YouTube-import playlists by name. fetchVideos
 * looks up video details through the keyed service from YouTubeServiceFactory. The fetch and save
 * observables set no scheduler, so callers choose the threads.
 */
package free.music.lite.offline.music.ui.onlinemusic.youtube;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.OnlinePlayListDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeRepository {

    /**
     * The keyed service from the factory, used only by fetchVideos; fetchUserPlaylists uses the
     * service passed to it instead.
     */
    private YouTube youTube;

    public YouTubeRepository() {
        youTube = YouTubeServiceFactory.createService();
    }

    /**
     * Emits exactly one item and then completes: either the playlist list or the IOException
     * itself. Other exception types are not caught here.
     */
    public Observable<Object> fetchUserPlaylists(final YouTube youTube) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {

                    YouTube.Playlists.List request = youTube.playlists().list("snippet");
                    request.setMine(true);
                    // Only the first page is requested, so at most 25 playlists are returned; no
                    // page tokens are followed.
                    request.setMaxResults(25l);

                    PlaylistListResponse response = request.execute();
                    List<Playlist> playListItems = response.getItems();
                    final List<OnlinePlayList> onlinePlayListList = new ArrayList<>();
                    for(Playlist playlist : playListItems) {
                        String thumbnailUrl = "";
                        // A missing snippet, thumbnail set or default thumbnail throws inside this
                        // try, which leaves the URL as an empty string.
                        try {
                            thumbnailUrl = playlist.getSnippet().getThumbnails().getDefault().getUrl();
                        } catch (Exception ignored){

                        }
                        // The local id is null so the DAO assigns one on insert; the YouTube
                        // playlist id is kept in the row.
                        onlinePlayListList.add(new OnlinePlayList(null, playlist.getSnippet().getTitle(), System.currentTimeMillis(), System.currentTimeMillis(), thumbnailUrl, OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT, 0L, 0L, playlist.getId(), -1));
                    }

                    subscriber.onNext(onlinePlayListList);

                } catch (IOException io) {
                    // The exception is emitted as a normal item so the caller can react to auth requests
                    subscriber.onNext((Object) io);
                }
                // Reached after either branch, so subscribers always see one onNext followed by
                // onCompleted.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Mutates and re-emits the same list. For example, with a stored import "Gym" of id 7,
     * importing ["Gym", "Chill"] sets Gym to 7 and inserts Chill with a new id.
     */
    public Observable<List<OnlinePlayList>> savePlaylists(final List<OnlinePlayList> playLists) {
        return  Observable.create(new Observable.OnSubscribe<List<OnlinePlayList>>() {
            @Override
            public void call(Subscriber<? super List<OnlinePlayList>> subscriber) {
                for(int i = 0; i < playLists.size(); i++) {
                    OnlinePlayList playList = playLists.get(i);

                    OnlinePlayListDao dao = DaoManager.getInstance().getSession().getOnlinePlayListDao();
                    // Rows are matched by type ordinal and name, not by YouTube id, so a playlist
                    // renamed on YouTube is inserted as a new row.
                    OnlinePlayList onlinePlaylist = dao.queryBuilder().where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).where(OnlinePlayListDao.Properties.PlayListName.eq(playList.getPlayListName())).unique();
                    if(onlinePlaylist == null){
                        playList.setOnlinePlayListId(dao.insert(playList));
                    }else{
                        playList.setOnlinePlayListId(onlinePlaylist.getOnlinePlayListId());
                    }
                }

                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Runs fetchVideos on an IO thread and delivers its result, which can be null, on the main
     * thread.
     */
    public Observable<List<YouTubeVideo>> fetchVideosAsync(String videosId, final long maxResults) {
        return Observable.just(videosId)
                .map(new Func1<String, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(String s) {
                        return fetchVideos(s, maxResults);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public List<YouTubeVideo> fetchVideos(String videosId, final long maxResults) {
        try {
            YouTube.Videos.List request = youTube.videos().list("snippet");
            // The id string is passed straight to the API, which accepts comma-separated ids, so
            // one call can cover several videos.
            request.setId(videosId);
            request.setMaxResults(maxResults);
            // This service has no user credential, so the API key from DataManager authorizes the
            // request.
            request.setKey(DataManager.getYoutubeKey());

            VideoListResponse response = request.execute();
            List<Video> videoItems = response.getItems();
            List<YouTubeVideo> youTubeVideos = new ArrayList<>();
            for(Video video : videoItems) {
                YouTubeVideo youTubeVideo = new YouTubeVideo();
                youTubeVideo.setSimpleTitle(video.getSnippet().getTitle());
                ThumbnailDetails thumbnails = video.getSnippet().getThumbnails();
                if(thumbnails != null){
                    if(thumbnails.getDefault() != null){
                        youTubeVideo.setThumbnailurl(thumbnails.getDefault().getUrl());
                    }
                    // The large thumbnail prefers maxres, then high, then standard; if none exists
                    // it stays unset.
                    if(thumbnails.getMaxres() != null){
                        youTubeVideo.setThumbnailLargeurl(thumbnails.getMaxres().getUrl());
                    }else if(thumbnails.getHigh() != null){
                        youTubeVideo.setThumbnailLargeurl(thumbnails.getHigh().getUrl());
                    }else if(thumbnails.getStandard() != null){
                        youTubeVideo.setThumbnailLargeurl(thumbnails.getStandard().getUrl());
                    }
                }
                youTubeVideo.setVideoId(video.getId());
                // Every video gets the fixed duration 100, because the snippet part carries no
                // duration.
                youTubeVideo.setDuration(100l);
                youTubeVideos.add(youTubeVideo);
            }
            System.out.println(response);
            return youTubeVideos;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
