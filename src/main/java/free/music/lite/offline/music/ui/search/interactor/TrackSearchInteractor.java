/*
 * Searches SoundCloud tracks through the v2 API in pages of twenty and keeps the offset of the
 * next page between calls. Each search emits the page's track collection on the main thread and
 * then moves offset forward by pageSize. reset starts again from the first result. Saving goes
 * straight to the MusicDaoInteractor implementation.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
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

public class TrackSearchInteractor extends MusicDaoInteractor<Track> {

    private final int pageSize = 20;
    /**
     * Offset of the next request. It is 0 at first, then 20 and 40 after two delivered pages.
     */
    private int offset;

    public TrackSearchInteractor() {
        offset = 0;
    }

    @Override
    public Observable<List<Track>> search(boolean reset, String keyword) {
        if (reset) {
            offset = 0;
        }
        return SoundCloudApiFactory.getApiV2().searchTracks(1, keyword, pageSize, offset)
                .map(new Func1<TrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(TrackPage trackPage) {
                        return trackPage.collection;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        // Advances on every emission, including one carrying an empty or null
                        // collection.
                        offset += pageSize;
                    }
                });
    }

    @Override
    public void save(MusicEntity musicEntity, NamedEvent<Music> event) {
        super.save(musicEntity, event);
    }
}
