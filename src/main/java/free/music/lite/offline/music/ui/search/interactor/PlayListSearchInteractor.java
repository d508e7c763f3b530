/*
 * Pages through SoundCloud playlist search results twenty at a time. search builds a v2 API
 * request from the current offset and turns the response collection into a list of IPlayList.
 * After each emission on the main thread it advances offset by pageSize, so the next call fetches
 * the following page. Passing reset starts again at offset zero. Only the first page is reordered
 * by likes count, highest first.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.data.CollectionResponse;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.SoundCloudPlayList;
import free.music.lite.offline.music.soundcloud.SoundCloudApiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayListSearchInteractor extends BasePlayListSearchInteractor {

    private final int pageSize = 20;
    /**
     * Index of the first result for the next request. It moves only after a page has been
     * delivered: 0, then 20, then 40.
     */
    private int offset;

    public PlayListSearchInteractor() {
        offset = 0;
    }

    @Override
    public Observable<List<IPlayList>> search(boolean reset, String keyword) {
        if (reset) {
            offset = 0;
        }
        return SoundCloudApiFactory.getApiV2().searchPlayLists(1, keyword, pageSize, offset)
                .map(new Func1<CollectionResponse, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(CollectionResponse playListCollectionResponse) {
                        List<SoundCloudPlayList> result = playListCollectionResponse.collection;
                        if (result != null && result.size() > 0) {
                            // offset still holds the value used for this request, because the
                            // increment runs later in doOnNext, so this check picks out the first
                            // page.
                            if (offset == 0) {
                                Collections.sort(result, new Comparator<SoundCloudPlayList>() {
                                    @Override
                                    public int compare(SoundCloudPlayList lhs, SoundCloudPlayList rhs) {
                                        if (lhs == null || rhs == null) {
                                            return 0;
                                        }
                                        // Descending order: comparing a playlist with 5 likes to
                                        // one with 12 gives 12-5=7, which places the 12-like
                                        // playlist first.
                                        return rhs.getLikesCount() - lhs.getLikesCount();
                                    }
                                });
                            }
                            return new ArrayList<IPlayList>(result);
                        }
                        // A missing or empty collection is emitted as null rather than as an empty
                        // list.
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<IPlayList>>() {
                    @Override
                    public void call(List<IPlayList> iPlayLists) {
                        offset += pageSize;
                    }
                });
    }
}
