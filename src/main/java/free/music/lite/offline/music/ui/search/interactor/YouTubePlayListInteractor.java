/*
 * Loads the YouTube videos of a playlist given as a text of video ids. One videos.list request
 * with snippet fetches up to 50 of them on an io thread. Each video becomes a YouTubeVideo with a
 * title, thumbnails and an id, and the list is delivered on the main thread and also appended to
 * the inherited items. The page token from the response decides isNeedLoad, and the playlist id is
 * read lazily from the data.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayListInteractor extends BaseInteractor<PlayListData, YouTubeVideo> {

    private YouTube youTube;

    /**
     * Starts empty rather than null, so isNeedLoad is true before the first load; each load
     * replaces it with the response token, which is null when the response has no next page.
     */
    private String nextPageToken = "";

    private String playListId;


    public YouTubePlayListInteractor(PlayListData data) {
        super(data);
        youTube = YouTubeServiceFactory.createService();
    }


    @Override
    public boolean isNeedLoad() {
        // True until a response comes back without a next page token.
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        // Cached once data is present; with null data it stays null and is looked up again on the
        // next call.
        if (playListId == null && data != null) {
            playListId = data.getPlayingListIdLiteMethod();
        }
        return playListId;
    }

    @Override
    public Observable<List<YouTubeVideo>> loadItems() {
        // Null data becomes an empty string, and the filter drops it, as it drops an empty id
        // text, so the observable completes without emitting.
        return Observable.just(data == null ? "" : data.getVideoIdsText())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String videoIdsText) {
                        return !TextUtils.isEmpty(videoIdsText);
                    }
                })
                .map(new Func1<String, List<YouTubeVideo>>() {

                    @Override
                    public List<YouTubeVideo> call(String s) {
                        try {
                            YouTube.Videos.List searchResponse = youTube.videos().list("snippet");
                            searchResponse.setId(s);
                            // At most 50 videos are requested per call.
                            searchResponse.setMaxResults(50L);
                            searchResponse.setKey(DataManager.getYoutubeKey());
                            VideoListResponse videoListResponse = searchResponse.execute();
                            // Stored before the videos are mapped, so isNeedLoad reflects this
                            // response even if mapping later throws.
                            nextPageToken = videoListResponse.getNextPageToken();
                            List<Video> videos = videoListResponse.getItems();
                            List<YouTubeVideo> videoInfos = new ArrayList<>();
                            for (Video video : videos) {
                                YouTubeVideo youTubeVideo = new YouTubeVideo();
                                youTubeVideo.setSimpleTitle(video.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                                // Videos without thumbnail details are left out of the result
                                // altogether, whereas the search interactor keeps such results.
                                if (thumbnailDetails == null) continue;
                                if (thumbnailDetails.getDefault() != null) {
                                    youTubeVideo.setThumbnailurl(thumbnailDetails.getDefault().getUrl());
                                }
                                // The large thumbnail takes the best size present, in the order
                                // maxres, high, standard; if none of these exists it stays unset.
                                if (thumbnailDetails.getMaxres() != null) {
                                    youTubeVideo.setThumbnailLargeurl(thumbnailDetails.getMaxres().getUrl());
                                } else if (thumbnailDetails.getHigh() != null) {
                                    youTubeVideo.setThumbnailLargeurl(thumbnailDetails.getHigh().getUrl());
                                } else if (thumbnailDetails.getStandard() != null) {
                                    youTubeVideo.setThumbnailLargeurl(thumbnailDetails.getStandard().getUrl());
                                }
                                youTubeVideo.setVideoId(video.getId());
                                youTubeVideo.setDuration(100L);
                                videoInfos.add(youTubeVideo);
                            }
                            items.addAll(videoInfos);
                            return videoInfos;
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
