/*
 * Pages through YouTube search results for a keyword. The constructor prepares one search.list
 * request for videos, and every load reuses it. Each load sets the query and the page token from
 * the previous response, maps up to 50 results to YouTubeVideo objects and inserts ads into the
 * list it returns. search with refresh resets the token and the keyword before loading; without
 * refresh it loads the next page, or returns an empty list after the last page. Work runs on an io
 * thread and results arrive on the main thread.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.PlaylistAds;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;
import free.music.lite.offline.music.data.IPlayList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches YouTube videos by keyword, page by page.
 */
public class YouTubeSearchInteractor extends BaseInteractor<String, YouTubeVideo> implements PagedSearchSource<YouTubeVideo> {

    private YouTube youTube;

    /**
     * Built once; its fields parameter limits the response to ids, titles, descriptions, channel
     * titles, thumbnail URLs, page info and page tokens.
     */
    private YouTube.Search.List searchRequest;

    /**
     * Empty before the first page and null once the last page has been read.
     */
    private String nextPageToken = "";

    private String playListId;


    YouTubeSearchInteractor(String keyword) {
        super(keyword);
        youTube = YouTubeServiceFactory.createService();
        initSearchRequest();
    }


    /**
     * An IOException is only logged, and searchRequest then stays null.
     */
    private void initSearchRequest() {
        try {
            searchRequest = youTube.search().list("id,snippet");
            searchRequest.setType("video");
            searchRequest.setMaxResults(50L);
            searchRequest.setFields("items(id/videoId,snippet/title,snippet/description,snippet/thumbnails/default/url,snippet/channelTitle,snippet/thumbnails/maxres/url,snippet/thumbnails/high/url,snippet/thumbnails/standard/url),nextPageToken,pageInfo,prevPageToken");
            searchRequest.setKey(DataManager.getYoutubeKey());
        } catch (IOException e) {
            Log.d("YoutubeConnector", "Could not initialize: " + e);
        }
    }

    @Override
    public boolean isNeedLoad() {
        return nextPageToken != null;
    }


    @Override
    public String getPlayListId() {
        if (playListId == null) {
            // Computed once as the LOCAL type name followed by the none playlist id.
            playListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + IPlayList.NONE_PLAY_LIST_ID;
        }
        return playListId;
    }



    @Override
    public Observable<List<YouTubeVideo>> loadItems() {
        return Observable.just(data)
                .map(new Func1<String, List<YouTubeVideo>>() {

                    @Override
                    public List<YouTubeVideo> call(String s) {
                        // The query, token and size are set on every call because one request
                        // object serves every page; an empty token asks for the first page.
                        searchRequest.setQ(data);
                        searchRequest.setPageToken(nextPageToken);
                        searchRequest.setMaxResults(50L);
                        try {
                            SearchListResponse searchResponse = searchRequest.execute();
                            List<SearchResult> searchResultList = searchResponse.getItems();
                            // Read before mapping so the next call continues from this page; null
                            // means there are no more pages.
                            nextPageToken = searchResponse.getNextPageToken();
                            List<YouTubeVideo> videoInfos = new ArrayList<>();
                            for (SearchResult result : searchResultList) {
                                YouTubeVideo videoInfo = new YouTubeVideo();
                                videoInfo.setSimpleTitle(result.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = result.getSnippet().getThumbnails();
                                if (thumbnailDetails != null) {
                                    if (thumbnailDetails.getDefault() != null) {
                                        videoInfo.setThumbnailurl(thumbnailDetails.getDefault().getUrl());
                                    }
                                    // The large thumbnail prefers maxres, then high, then
                                    // standard, and finally the default URL; results without
                                    // thumbnail details are kept, just without thumbnails.
                                    if (thumbnailDetails.getMaxres() != null) {
                                        videoInfo.setThumbnailLargeurl(thumbnailDetails.getMaxres().getUrl());
                                    } else if (thumbnailDetails.getHigh() != null) {
                                        videoInfo.setThumbnailLargeurl(thumbnailDetails.getHigh().getUrl());
                                    } else if (thumbnailDetails.getStandard() != null) {
                                        videoInfo.setThumbnailLargeurl(thumbnailDetails.getStandard().getUrl());
                                    } else if (thumbnailDetails.getDefault() != null) {
                                        videoInfo.setThumbnailLargeurl(thumbnailDetails.getDefault().getUrl());
                                    }
                                }
                                videoInfo.setVideoId(result.getId().getVideoId());
                                videoInfo.setDuration(100L);
                                videoInfos.add(videoInfo);
                            }
                            // items receives the videos without ads, while the caller gets
                            // whatever PlaylistAds.insertAds returns.
                            items.addAll(videoInfos);
                            return PlaylistAds.insertAds(videoInfos);
                        } catch (IOException e) {
                            // An IOException ends the stream with the error.
                            e.printStackTrace();
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * For example, search(true, "jazz") resets the token and loads page one for "jazz".
     * search(false, "rock") ignores "rock" and loads the next page of the stored keyword. Once a
     * response had no token, search(false, ...) emits one empty list without making a request.
     */
    @Override
    public Observable<List<YouTubeVideo>> search(boolean refresh, String keyword) {
        if (refresh) {
            nextPageToken = "";
            // items is not cleared here, so it keeps the videos of earlier keywords as well.
            super.setData(keyword);
        } else if (!isNeedLoad()) {
            // After the last page a null token would ask for the first page again.
            return Observable.just((List<YouTubeVideo>) new ArrayList<YouTubeVideo>());
        }
        return loadItems();
    }
}
