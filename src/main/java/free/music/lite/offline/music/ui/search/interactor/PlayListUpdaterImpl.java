/*
 * Refreshes a saved OnlinePlayList's track count and update time from the source its type names,
 * then writes the row back through the OnlinePlayList DAO. updatePlayList dispatches on the
 * playlist type. SoundCloud lists are reread from the v1 API. YouTube and imported YouTube lists
 * ask the Data API for a single playlist item to read the total result count. Local lists count
 * either the custom videos or the offline cache's entries. Each path emits the same entity
 * instance, changed or not, doing its work on the io scheduler and delivering on the main thread.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.CustomVideoData;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.SoundCloudPlayList;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.PagedResponse;
import free.music.lite.offline.music.soundcloud.SoundCloudApiFactory;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeServiceFactory;
import free.music.lite.offline.music.util.ActivityUtils;

import java.io.IOException;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayListUpdaterImpl implements PlayListUpdater {

    @Override
    public Observable<OnlinePlayList> updatePlayList(OnlinePlayList list) {
        if (list == null) {
            // A null input yields one null emission rather than an empty stream, so subscribers
            // still get onNext.
            return Observable.just((OnlinePlayList) null);
        } else {
            switch (list.getPlayListType()) {
                case SOUND_CLOUD:
                    return updateSoundCloudPlayList(list);
                case LOCAL:
                    return updateLocalPlayList(list);
                case YOUTUBE:
                case YOUTUBE_IMPORT:
                    return updateYouTubePlayList(list);
            }

        }
        // Types not matched by any case in the switch end up here.
        return null;
    }

    private Observable<OnlinePlayList> updateYouTubePlayList(final OnlinePlayList playList) {
        // The blocking request runs inside map when the Observable is subscribed, and subscribeOn
        // moves that work to the io scheduler.
        return Observable.just(playList).map(new Func1<OnlinePlayList, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(OnlinePlayList playList) {
                    try {
                        YouTube youTube = YouTubeServiceFactory.createService();
                        YouTube.PlaylistItems.List search = youTube.playlistItems().list("snippet");
                        search.setKey(DataManager.getYoutubeKey());
                        // One item is enough, because only pageInfo's total result count is read,
                        // not the items.
                        search.setMaxResults(1l);
                        search.setPlaylistId(playList.getOnlineAddress());
                        PlaylistItemListResponse response = search.execute();
                        long count = response.getPageInfo().getTotalResults();
                        playList.setMusicCount((int) count);
                        playList.setUpdateTime(System.currentTimeMillis());
                        DaoManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                    } catch (IOException e) {
                        // On an IOException the count, time and row stay as they were, and the
                        // playlist is still emitted as the result.
                        e.printStackTrace();
                    }
                return playList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<OnlinePlayList> updateSoundCloudPlayList(final OnlinePlayList playList) {
        // Requests the playlist with page size 1 and offset 0. Only its summary fields are read.
        return SoundCloudApiFactory.getApiV1().getPlayList(playList.getOnlineAddress(), 1, 1, 0)
                .map(new Func1<SoundCloudPlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(SoundCloudPlayList scPlayList) {
                        if (scPlayList != null) {
                            playList.setMusicCount(scPlayList.getMusicCount());
                            playList.setUpdateTime(System.currentTimeMillis());
                            // Unlike the other paths, this one also copies the name and the
                            // artwork URL from the server.
                            playList.setPlayListName(scPlayList.getDisPlayNameLiteMethod());
                            playList.setCoverPath(scPlayList.getArtworkUrl());
                            DaoManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                            return playList;
                        } else {
                            return playList;
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<OnlinePlayList> updateLocalPlayList(final OnlinePlayList playList) {
        // The custom-video playlist is recognized by its reserved online address. Every other
        // local list must store a numeric id there, because that id is parsed with Long.parseLong.
        if (TextUtils.equals(playList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
            return new CustomVideoRepository().load().map(new Func1<List<CustomVideoData>, OnlinePlayList>() {

                @Override
                public OnlinePlayList call(List<CustomVideoData> customVideoData) {
                    // A null or empty list leaves the stored count as it was instead of setting it
                    // to zero. For example, three custom videos set the count to 3.
                    if (customVideoData != null && customVideoData.size() > 0) {
                        playList.setMusicCount(customVideoData.size());
                        playList.setUpdateTime(System.currentTimeMillis());
                        DaoManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                    }
                    return playList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return ApiClients.getOfflineCachedApi(ActivityUtils.getAppContext()).getPlayListCount(Long.parseLong(playList.getOnlineAddress())).map(new Func1<PagedResponse<Object>, OnlinePlayList>() {
                @Override
                public OnlinePlayList call(PagedResponse<Object> response) {
                    // Only a response with code 200 updates the row. Any other code returns the
                    // playlist unchanged.
                    if (response != null && response.getCode() == 200) {
                        int count = response.getCount();
                        playList.setMusicCount(count);
                        playList.setUpdateTime(System.currentTimeMillis());
                        DaoManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                    }
                    return playList;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
