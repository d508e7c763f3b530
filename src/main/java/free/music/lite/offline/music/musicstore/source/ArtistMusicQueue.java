/*
 * Pages through an artist's songs for an online queue. Each loadItems call fetches one page of up
 * to 20 video ids from the offline-cached API, then resolves them into YouTubeVideo entries with a
 * single blocking YouTube Data API videos.list request. The entries are appended to the inherited
 * items list. The page number advances only after a successful resolve, and an empty page clears
 * hasMore so that isNeedLoad tells callers to stop.
 */
package free.music.lite.offline.music.musicstore.source;

import android.text.TextUtils;

import free.music.lite.offline.music.net.model.GenericResponse;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;
import free.music.lite.offline.music.ui.search.interactor.BaseInteractor;
import free.music.lite.offline.music.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.functions.Func1;

public class ArtistMusicQueue extends BaseInteractor<OnlineArtist, YouTubeVideo> {

    /**
     * A 1-based page index sent to the API; only loadItems advances it.
     */
    private int page = 1;
    /**
     * Once false it is never set back to true, so this queue loads no further pages.
     */
    private boolean hasMore = true;
    private YouTube youTube;

    public ArtistMusicQueue(OnlineArtist artist) {
        super(artist);
        youTube = YouTubeServiceFactory.createService();
    }

    @Override
    public boolean isNeedLoad() {
        return hasMore;
    }

    @Override
    public String getPlayListId() {
        // The queue id is the artist id with a fixed prefix, which gives each artist a distinct
        // key.
        return "ONLINE_ARTIST_" + data.getArtistId();
    }

    @Override
    public Observable<List<YouTubeVideo>> loadItems() {
        // Requests the current page with a page size of 20; the mapping below, including the
        // blocking YouTube call, runs on whatever thread the returned observable is subscribed on.
        return ApiClients.getOfflineCachedApi(ActivityUtils.getAppContext()).getSingerSongs(data.getArtistId(), page, 20).map(new Func1<GenericResponse<ArrayList<String>>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(GenericResponse<ArrayList<String>> arrayListApiResponse) {
                // The page only advances once the videos of a non-empty response have loaded. A null or
                // empty response stops paging for good and emits null, which callers must handle.
                if (arrayListApiResponse != null && arrayListApiResponse.getData() != null && arrayListApiResponse.getData().size() > 0) {
                    List<YouTubeVideo> videos = loadVideos(arrayListApiResponse.getData());
                    if (videos != null) {
                        page = page + 1;
                    }
                    return videos;
                } else {
                    hasMore = false;
                    return null;
                }
            }
        });
    }

    /**
     * Returns null for an empty id list, an empty id string or any exception, and the caller then
     * leaves page unchanged.
     */
    private List<YouTubeVideo> loadVideos(List<String> videoIds) {
        try {
            if (videoIds != null && videoIds.size() > 0) {
                String videoIdString = toIdString(videoIds);
                if (TextUtils.isEmpty(videoIdString)) {
                    return null;
                }

                // Retrieve the video resource
                YouTube.Videos.List videoList = youTube.videos().list("snippet");
                videoList.setId(videoIdString);
                // The request accepts at most 50 results, which matches the id cap applied in
                // toIdString.
                videoList.setMaxResults(50L);
                videoList.setKey(DataManager.getYoutubeKey());

                VideoListResponse listResponse = videoList.execute();
                List<Video> videoListResponse = listResponse.getItems();
                List<YouTubeVideo> results = new ArrayList<>();

                for (Video video : videoListResponse) {
                    YouTubeVideo temp = new YouTubeVideo();
                    temp.setSimpleTitle(video.getSnippet().getTitle());
                    ThumbnailDetails details = video.getSnippet().getThumbnails();
                    // Videos without thumbnail details are skipped entirely, so results can be
                    // shorter than the id list.
                    if (details == null) {
                        continue;
                    }
                    if (details.getDefault() != null) {
                        temp.setThumbnailurl(details.getDefault().getUrl());
                    }
                    // The large thumbnail prefers maxres, then high, then standard; if none of
                    // them exists it stays unset.
                    if (details.getMaxres() != null) {
                        temp.setThumbnailLargeurl(details.getMaxres().getUrl());
                    } else if (details.getHigh() != null) {
                        temp.setThumbnailLargeurl(details.getHigh().getUrl());
                    } else if (details.getStandard() != null) {
                        temp.setThumbnailLargeurl(details.getStandard().getUrl());
                    }

                    temp.setVideoId(video.getId());
                    // Duration is set to a fixed 100, because the snippet part carries no
                    // duration.
                    temp.setDuration(100L);
                    results.add(temp);
                }

                // Results build up in the inherited items list across pages, as well as being
                // returned.
                items.addAll(results);
                return results;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String toIdString(List<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return "";
        }

        // Lists longer than 50 are cut to their first 49 ids; e.g. 60 ids leave 49, while exactly
        // 50 are kept whole.
        List<String> cutIdList = ids.size() > 50 ? ids.subList(0, 49) : ids;

        // List.toString yields "[a, b, c]"; stripping the brackets leaves "a, b, c", which is
        // passed to setId.
        String idString = cutIdList.toString();
        if (idString.startsWith("[") && idString.endsWith("]")) {
            idString = idString.substring(1, idString.length() - 1);
        }
        return idString;
    }
}
