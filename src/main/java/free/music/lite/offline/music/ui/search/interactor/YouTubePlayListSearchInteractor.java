/*
 * Searches YouTube for playlists matching a keyword, fifty results per page, through one prepared
 * search request that is built in the constructor and reused. search sets the stored page token
 * and the query on that request, runs it on the io scheduler and keeps the next-page token. It
 * maps each result into a YouTubePlayList with a title, a cover and a playlist id. reset starts
 * from the first page. Once the API reports no further page, later non-reset calls emit an empty
 * list.
 */
package free.music.lite.offline.music.ui.search.interactor;

import com.free.music.lite.common.log.Logger;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.YouTubePlayList;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YouTubePlayListSearchInteractor extends BasePlayListSearchInteractor {

    /**
     * Shared by every call, so the page token, query and size set by one search stay on it for the
     * next.
     */
    private YouTube.Search.List searchRequest;
    private YouTube youTube;
    /**
     * Empty for the first page, and null once a response arrives without a next-page token.
     */
    private String nextPageToken = "";

    public YouTubePlayListSearchInteractor() {
        youTube = YouTubeServiceFactory.createService();
        initSearch();
    }

    @Override
    public Observable<List<IPlayList>> search(boolean reset, String keyword) {
        if (reset) {
            nextPageToken = "";
        } else if (nextPageToken == null) {
            // After the last page a null token would ask for the first page again.
            return Observable.just((List<IPlayList>) new ArrayList<IPlayList>());
        }
        return Observable.just(keyword)
                .map(new Func1<String, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(String q) {
                        // The token is read when the request runs on the io thread, not when
                        // search is called.
                        searchRequest.setPageToken(nextPageToken);
                        searchRequest.setQ(q);
                        // Set again on every call, matching the size already given in initSearch.
                        searchRequest.setMaxResults(50l);
                        SearchListResponse searchResponse = null;
                        try {
                            searchResponse = searchRequest.execute();
                            List<SearchResult> searchResulteList = searchResponse.getItems();
                            // Updated before the results are mapped, so the next non-reset call
                            // fetches the following page.
                            nextPageToken = searchResponse.getNextPageToken();
                            List<IPlayList> playListYoutube = new ArrayList<>();
                            for (SearchResult video : searchResulteList) {
                                YouTubePlayList pItem = new YouTubePlayList();
                                pItem.setTitle(video.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                                // The cover ends as the first present of maxres, high, standard
                                // and default. The early default assignment is replaced whenever a
                                // larger size exists.
                                if (thumbnailDetails != null) {
                                    if (thumbnailDetails.getDefault() != null) {
                                        pItem.setCover(thumbnailDetails.getDefault().getUrl());
                                    }
                                    if (thumbnailDetails.getMaxres() != null) {
                                        pItem.setCover(thumbnailDetails.getMaxres().getUrl());
                                    } else if (thumbnailDetails.getHigh() != null) {
                                        pItem.setCover(thumbnailDetails.getHigh().getUrl());
                                    } else if (thumbnailDetails.getStandard() != null) {
                                        pItem.setCover(thumbnailDetails.getStandard().getUrl());
                                    } else if (thumbnailDetails.getDefault() != null) {
                                        pItem.setCover(thumbnailDetails.getDefault().getUrl());
                                    }
                                }
                                // The request type limits results to playlists, so each result
                                // carries a playlist id.
                                pItem.setPlayListId(video.getId().getPlaylistId());
                                playListYoutube.add(pItem);
                            }
                            return playListYoutube;
                        } catch (IOException e) {
                            Logger.log("YoutubeConnector", "Could not search: " + e);
                            e.printStackTrace();
                            // The IOException is rethrown unchecked so the subscriber's onError
                            // receives it, and nextPageToken keeps its previous value.
                            throw Exceptions.propagate(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Prepares a snippet search limited to playlists and carrying the API key. On IOException the
     * failure is only logged and searchRequest stays null.
     */
    private void initSearch() {
        try {
            searchRequest = youTube.search().list("snippet");
            searchRequest.setType("playlist");
            searchRequest.setMaxResults(50l);
            searchRequest.setKey(DataManager.getYoutubeKey());
        } catch (IOException e) {
            Logger.logError("YouTubePlayListInteractorImpl", "Could not initialize: " + e);
        }
    }
}
