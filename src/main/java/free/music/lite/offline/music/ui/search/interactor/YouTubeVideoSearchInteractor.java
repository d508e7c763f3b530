/*
 * Searches YouTube videos by handing each call to a YouTubeSearchInteractor created with an empty
 * string. The result is scheduled on io and delivered on the main thread. Saving comes from
 * MusicDaoInteractor.
 */
package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YouTubeVideoSearchInteractor extends MusicDaoInteractor<YouTubeVideo> {

    private PagedSearchSource<YouTubeVideo> searchInteractor;

    @Override
    public Observable<List<YouTubeVideo>> search(boolean reset, String keyword) {
        return searchInteractor.search(reset, keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public YouTubeVideoSearchInteractor() {
        searchInteractor = new YouTubeSearchInteractor("");
    }
}
