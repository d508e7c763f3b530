/*
 * Loads a play list whose videos are known only by id. The offline-cached API returns the id list
 * for the numeric online address, and the ids are sent in one snippet-only videos request. The
 * results become YouTubeVideo items appended to the base class's items list. The work runs on io
 * and delivers on the main thread. needLoad becomes false on a 200 response and goes back to true
 * if the video request throws.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.PagedResponse;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YouTubeIdsInteractor extends BaseInteractor<IOnlinePlayList, YouTubeVideo> {

    private YouTube youTubeClient;

    private boolean needLoad = true;

    YouTubeIdsInteractor(IOnlinePlayList data) {
        super(data);
        youTubeClient = YouTubeServiceFactory.createService();
    }

    @Override
    public boolean isNeedLoad() {
        return needLoad;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListIdLiteMethod();
    }

    @Override
    public Observable<List<YouTubeVideo>> loadItems() {
        // Long.parseLong runs when loadItems is called, so a non-numeric online address throws
        // NumberFormatException before any Observable is returned.
        return ApiClients.getOfflineCachedApi(LiteMusicApplication.getInstance()).
                getPlayListVideoIds(Long.parseLong(data.getOnlineAddress())).
                map(new Func1<PagedResponse<List<String>>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(PagedResponse<List<String>> response) {
                        return toVideos(response);
                    }

                    public List<YouTubeVideo> toVideos(PagedResponse<List<String>> response) {
                        // A null or non-200 response yields a null list and keeps needLoad.
                        // needLoad is cleared before the video fetch, and a failure in that fetch
                        // restores it.
                        if (response != null && response.getCode() == 200) {
                            needLoad = false;
                            return loadVideosByIds(response.getData());
                        }
                        return null;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null for a null or empty id list. Any exception is rethrown after needLoad is restored.
     */
    private List<YouTubeVideo> loadVideosByIds(List<String> videoIds) {
        try {
            if (videoIds == null || videoIds.size() <= 0) {
                return null;
            }
            String idStr = joinIds(videoIds);
            if (TextUtils.isEmpty(idStr)) {
                return null;
            }
            YouTube.Videos.List videoList = youTubeClient.videos().list("snippet");
            videoList.setId(idStr);
            videoList.setMaxResults(50L);
            videoList.setKey(DataManager.getYoutubeKey());
            VideoListResponse videoListResponse = videoList.execute();
            List<Video> videos = videoListResponse.getItems();
            List<YouTubeVideo> items = new ArrayList<>();
            for (Video video : videos) {
                YouTubeVideo item = new YouTubeVideo();
                item.setSimpleTitle(video.getSnippet().getTitle());//视频标题
                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();//视频封面链接
                // A video without thumbnail details is dropped from the result entirely, not kept
                // without images.
                if (thumbnailDetails == null) {
                    continue;
                }
                if (thumbnailDetails.getDefault() != null) {
                    item.setThumbnailurl(thumbnailDetails.getDefault().getUrl());
                }
                if (thumbnailDetails.getMaxres() != null) {
                    item.setThumbnailLargeurl(thumbnailDetails.getMaxres().getUrl());
                } else if (thumbnailDetails.getHigh() != null) {
                    item.setThumbnailLargeurl(thumbnailDetails.getHigh().getUrl());
                } else if (thumbnailDetails.getStandard() != null) {
                    item.setThumbnailLargeurl(thumbnailDetails.getStandard().getUrl());
                }
                item.setVideoId(video.getId());//视频id
                // Only the snippet part is requested, and it has no duration, so a fixed 100 is
                // stored.
                item.setDuration(100L);
                items.add(item);
            }
            this.items.addAll(items);
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            needLoad = true;
            // Wrapping in a RuntimeException lets the map operator pass the failure to the
            // subscriber's onError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses List.toString and strips its brackets, so ids are joined by a comma and a space. For
     * example, a list of a and b gives "a, b", and a null or empty list gives an empty string.
     */
    private String joinIds(List<String> videoIds) {
        if (videoIds == null || videoIds.size() <= 0) {
            return "";
        }
        int max = videoIds.size();
        if (max > 50) {
            max = 49;
        }
        //移除中括号
        String orgIds = videoIds.subList(0, max).toString();
        if (orgIds.startsWith("[") && orgIds.endsWith("]")) {
            orgIds = orgIds.substring(1, orgIds.length() - 1);
        }
        return orgIds;
    }

}
