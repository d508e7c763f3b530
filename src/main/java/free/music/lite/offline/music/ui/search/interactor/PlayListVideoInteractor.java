/*
 * Loads the videos of one YouTube playlist through the YouTube Data API, fifty items per page,
 * following the page tokens the API returns. Each loadItems subscription sends a playlistItems
 * request with the stored token and saves the next token. It then maps each item's snippet to a
 * YouTubeVideo, appends the batch to the inherited items list and emits it. The token starts empty
 * for the first request and becomes null after the last page, which is what isNeedLoad reports.
 */
package free.music.lite.offline.music.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayListVideoInteractor extends BaseInteractor<IOnlinePlayList, YouTubeVideo> {

    /**
     * Service client built once per interactor and reused for every page.
     */
    private YouTube youTube;
    private String nextPageToken;

    PlayListVideoInteractor(IOnlinePlayList data) {
        super(data);
        nextPageToken = "";
        youTube = YouTubeServiceFactory.createService();
    }

    @Override
    public boolean isNeedLoad() {
        // Stays true until a response arrives without a next-page token.
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListIdLiteMethod();
    }

    @Override
    public Observable<List<YouTubeVideo>> loadItems() {
        // Observable.create runs the blocking request on each subscription, so the request goes
        // out only when someone subscribes, on the io scheduler.
        return Observable.create(new Observable.OnSubscribe<List<YouTubeVideo>>() {
            @Override
            public void call(Subscriber<? super List<YouTubeVideo>> subscriber) {
                try {
                    // With no playlist or no further page, a single null is emitted and the stream
                    // completes without sending a request.
                    if (data == null || nextPageToken == null) {
                        subscriber.onNext((List<YouTubeVideo>) null);
                        subscriber.onCompleted();
                        return;
                    }
                    YouTube.PlaylistItems.List playlistItemRequest =
                            youTube.playlistItems().list("snippet");
                    playlistItemRequest.setKey(DataManager.getYoutubeKey());
                    playlistItemRequest.setMaxResults((long) 50);
                    playlistItemRequest.setPlaylistId(data.getOnlineAddress());
                    playlistItemRequest.setPageToken(nextPageToken);
                    PlaylistItemListResponse playlistItemResponse = playlistItemRequest.execute();
                    // A response without a next token marks the end of the playlist and stops
                    // further loading.
                    nextPageToken = playlistItemResponse.getNextPageToken();
                    // Artist albums keep their own music count. Other playlists take the API's
                    // total result count, narrowed to int.
                    if (!(data instanceof OnlineArtistAlbum)) {
                        data.setMusicCount((int) playlistItemResponse.getPageInfo().getTotalResults());
                    }
                    List<PlaylistItem> searchResulteList = playlistItemResponse.getItems();
                    List<YouTubeVideo> playListYoutube = new ArrayList<>();
                    for (PlaylistItem video : searchResulteList) {
                        YouTubeVideo pItem = new YouTubeVideo();
                        pItem.setSimpleTitle(video.getSnippet().getTitle());
                        ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                        if (thumbnailDetails != null) {
                            // The default thumbnail sets the small URL. The large URL takes the
                            // first present of maxres, high and standard, and stays unset when
                            // none exists.
                            if (thumbnailDetails.getDefault() != null) {
                                pItem.setThumbnailurl(thumbnailDetails.getDefault().getUrl());
                            }
                            if (thumbnailDetails.getMaxres() != null) {
                                pItem.setThumbnailLargeurl(thumbnailDetails.getMaxres().getUrl());
                            } else if (thumbnailDetails.getHigh() != null) {
                                pItem.setThumbnailLargeurl(thumbnailDetails.getHigh().getUrl());
                            } else if (thumbnailDetails.getStandard() != null) {
                                pItem.setThumbnailLargeurl(thumbnailDetails.getStandard().getUrl());
                            }
                        }
                        pItem.setVideoId(video.getSnippet().getResourceId().getVideoId());
                        // Every video gets the same fixed duration of 100, because the request
                        // reads only snippet data.
                        pItem.setDuration(100L);
                        playListYoutube.add(pItem);
                    }
                    // items grows across pages, so it holds every video loaded so far, in page
                    // order.
                    items.addAll(playListYoutube);
                    subscriber.onNext(playListYoutube);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Network failures go to onError with the token unchanged, so a retry asks for
                    // the same page.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
