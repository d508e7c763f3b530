/*
 * Loads a custom list of YouTube videos. The data source supplies entries whose music ids are
 * joined into one comma-separated string and sent in a single snippet-only videos request. The
 * results become YouTubeVideo items. The work runs on the io scheduler and delivers on the Android
 * main thread. Results are stored in YouTubeVideoCache under the play list's online address and
 * appended to the base class's items list. For an OnlinePlayList, the result count is also written
 * back as its music count. refresh sets forceRefresh before loading, which decides whether the
 * cache may answer instead of the network.
 */
package free.music.lite.offline.music.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.CustomVideoData;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeVideoCache;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomVideoInteractor extends BaseInteractor<IOnlinePlayList, YouTubeVideo> {

    private YouTube youTubeClient;

    /**
     * Starts true and becomes false only after a network fetch succeeds; a cache hit or a failed
     * request leaves it unchanged.
     */
    private boolean needLoad = true;

    /**
     * While true, a load is answered from the cache when the cache holds videos for the address.
     * Each network path sets it back to true, so refresh(false) affects only the next load.
     */
    private boolean forceRefresh = true;

    private CustomVideoSource dataSource;

    public CustomVideoInteractor(IOnlinePlayList data) {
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
        return getDataSource().load().map(new Func1<List<CustomVideoData>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(List<CustomVideoData> customVideoData) {
                return toVideos(customVideoData);
            }

            // A cache hit returns the cached list and also appends it to items. Otherwise the ids
            // of at most the first 50 entries are fetched. For example, refresh(false) skips the
            // cache, goes to the network and leaves forceRefresh true again for later loads.
            public List<YouTubeVideo> toVideos(List<CustomVideoData> customVideoData) {
                if (forceRefresh && data != null && YouTubeVideoCache.getInstance().hasVideos(data.getOnlineAddress())) {
                    List<YouTubeVideo> t = YouTubeVideoCache.getInstance().getVideos(data.getOnlineAddress());
                    items.addAll(t);
                    return t;
                }
                forceRefresh = true;
                return loadVideosByIds(buildIdsParam(customVideoData));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passing false forces a network fetch for this one load; passing true lets a cached list be
     * reused.
     */
    public Observable<List<YouTubeVideo>> refresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return loadItems();
    }

    /**
     * Any exception here, from the request or from reading the response, is printed and turns into
     * a null return. Subscribers then receive a null list rather than an error, and needLoad stays
     * as it was.
     */
    private List<YouTubeVideo> loadVideosByIds(String videoIds) {
        try {
            YouTube.Videos.List videoList = youTubeClient.videos().list("snippet");
            videoList.setId(videoIds);
            videoList.setMaxResults(50L);
            videoList.setKey(DataManager.getYoutubeKey());
            VideoListResponse videoListResponse = videoList.execute();
            List<Video> videos = videoListResponse.getItems();
            List<YouTubeVideo> items = new ArrayList<>();
            for (Video video : videos) {
                YouTubeVideo item = new YouTubeVideo();
                item.setSimpleTitle(video.getSnippet().getTitle());//视频标题
                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();//视频封面链接
                // The small thumbnail uses the default size. The large one takes the first present
                // of maxres, high and standard, so a video with only default and high gets the
                // high URL as its large one.
                if (thumbnailDetails != null) {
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
                }
                item.setVideoId(video.getId());//视频id
                // Only the snippet part is requested, and it carries no duration, so a fixed 100
                // is stored.
                item.setDuration(100L);
                items.add(item);
            }
            if (data instanceof OnlinePlayList) {
                OnlinePlayList onlinePlayList = (OnlinePlayList) data;
                int count = items.size();
                // The count is saved only for a non-empty result that differs from the stored one,
                // so an empty answer never zeroes a saved count. The update runs on io and is
                // handed to a SimpleSubscriber.
                if (count > 0 && onlinePlayList.getMusicCount() != count) {
                    onlinePlayList.setMusicCount(count);
                    DaoManager.getInstance().getSession(false).
                            getOnlinePlayListDao().rx().update(onlinePlayList).
                            subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                            subscribe(new SimpleSubscriber<OnlinePlayList>());
                }
            }
            // Set false only on this successful network path; the cache path in loadItems never
            // touches it.
            needLoad = false;
            if (data != null) {
                YouTubeVideoCache.getInstance().putVideos(data.getOnlineAddress(), items);
            }
            this.items.addAll(items);
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins the music ids of at most the first 50 entries with commas and no trailing comma. For
     * example, ids a, b and c give "a,b,c", and an empty list gives an empty string.
     */
    private String buildIdsParam(List<CustomVideoData> items) {
        StringBuilder builder = new StringBuilder();
        int size = items.size();
        if (size > 50) {
            size = 50;
        }
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                builder.append(items.get(i).getMusicId());
            } else {
                builder.append(items.get(i).getMusicId());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Created lazily on the first load and reused by every later load or refresh.
     */
    private CustomVideoSource getDataSource() {
        if (dataSource == null) {
            dataSource = new CustomVideoRepository();
        }
        return dataSource;
    }

}
