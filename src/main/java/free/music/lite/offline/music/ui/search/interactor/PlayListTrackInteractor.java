/*
 * Loads the tracks of one online playlist from the SoundCloud v1 API in pages of 200 and
 * accumulates them in the inherited items list. Each loadItems call requests the page at offset
 * and records whether more pages remain. On the first page it may fill in a missing cover, either
 * by handing the tracks to a SoundCloudPlayList or by picking a track cover and saving an
 * OnlinePlayList through its DAO. offset advances on the main thread only when a page brought
 * tracks, and isNeedLoad tells callers whether to call again.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.text.TextUtils;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.SoundCloudPlayList;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.soundcloud.SoundCloudApiFactory;
import free.music.lite.offline.music.soundcloud.model.Track;
import free.music.lite.offline.music.soundcloud.model.TrackPage;

import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayListTrackInteractor extends BaseInteractor<IOnlinePlayList, Track> {

    private final int pageSize = 200;
    /**
     * Start of the next page to request. It moves 0, 200, 400 as non-empty pages arrive.
     */
    private int offset;
    /**
     * Starts true and is cleared by an empty first page or a later page that reports no next page.
     */
    private boolean hasMore;

    PlayListTrackInteractor(IOnlinePlayList data) {
        super(data);
        offset = 0;
        hasMore = true;
    }

    @Override
    public boolean isNeedLoad() {
        return hasMore;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListIdLiteMethod();
    }

    @Override
    public Observable<List<Track>> loadItems() {
        return SoundCloudApiFactory.getApiV1().getPlayListTracks(data.getOnlineAddress(), 1, pageSize, offset)
                .map(new Func1<TrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(TrackPage trackPage) {
                        // Pages after the first decide hasMore. The first page is used to fill
                        // in a missing cover, and clears hasMore only when it is empty.
                        if (offset > 0) {
                            hasMore = trackPage.hasNextPage();
                        } else {
                            updateCover(trackPage);
                            if (trackPage.collection == null || trackPage.collection.isEmpty()) {
                                hasMore = false;
                            }
                        }
                        if (trackPage.collection != null) {
                            // items keeps every track loaded so far, in page order.
                            items.addAll(trackPage.collection);
                        }
                        // May be null when the page has no collection, and doOnNext then leaves
                        // offset unchanged.
                        return trackPage.collection;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        if (tracks != null && tracks.size() > 0) {
                            // A page that returned nothing keeps offset where it is, so a repeat
                            // call asks for the same page.
                            offset += pageSize;
                        }
                    }
                });
    }

    // Fills in a missing cover from the first page of tracks.
    private void updateCover(TrackPage trackPage) {
        Object cover = data.getDisPlayCoverLiteMethod();
        // The cover counts as missing only when it is null or an empty string. Any other object
        // leaves the playlist untouched.
        boolean needUpdate = cover == null || (cover instanceof String && TextUtils.isEmpty((String) cover));
        if (needUpdate) {
            // A SoundCloudPlayList receives the whole first page of tracks, which may be null.
            // Nothing is written to the database on this branch.
            if (data instanceof SoundCloudPlayList) {
                ((SoundCloudPlayList) data).setTracks(trackPage.collection);
            } else if (data instanceof OnlinePlayList) {
                String cover1 = findCoverUrl(trackPage.collection);
                OnlinePlayList onlinePlayList = (OnlinePlayList) data;
                if (!TextUtils.isEmpty(cover1)) {
                    data.setDisPlayCover(cover1);
                }
                // The row is updated even when no cover URL was found. The write runs on io, and
                // its outcome goes to a NamedEvent subscriber.
                DaoManager.getInstance().getSession(false).getOnlinePlayListDao()
                        .rx().update(onlinePlayList)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new NamedEvent<OnlinePlayList>());
            }
        }
    }

    /**
     * Returns the first non-empty cover URL in list order. For example, tracks with covers null,
     * "" and "x" give "x". Returns null for a null or empty list, or when no track has a cover.
     */
    private String findCoverUrl(List<Track> tracks) {
        if (tracks != null && tracks.size() > 0) {
            for (Track track : tracks) {
                String coverUrl = track.getCoverUrl();
                if (!TextUtils.isEmpty(coverUrl)) {
                    return coverUrl;
                }
            }
        }
        return null;
    }
}
