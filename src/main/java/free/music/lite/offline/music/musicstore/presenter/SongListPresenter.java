/*
 * Pages through online artists 20 at a time through the offline cached API. The mapping step,
 * which runs on the io thread, advances the page after data or clears hasMore after an empty
 * reply, and hasMoreSongs reports that flag. Results, an error state or the end of loading reach
 * the view on the main thread. execute loads with emptyOnError set to true.
 */
package free.music.lite.offline.music.musicstore.presenter;

import android.content.Context;

import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.net.ApiClients;

import free.music.lite.offline.music.net.model.GenericResponse;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SongListPresenter implements SongListContract.Presenter {
    private Context context;
    private SongListContract.View2 view;

    private int page = 1;
    /**
     * Once set to false it is never set back to true in this class, so hasMoreSongs stays false
     * after the first empty page.
     */
    private boolean hasMore = true;

    public SongListPresenter(Context context, SongListContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    public void loadSongs(boolean emptyOnError) {
        ApiClients.getOfflineCachedApi(context).getArtists(page, 20).map(new Func1<GenericResponse<ArrayList<OnlineArtist>>, List<OnlineArtist>>() {
            @Override
            public List<OnlineArtist> call(GenericResponse<ArrayList<OnlineArtist>> arrayListApiResponse) {
                // An empty page marks the end of the list
                if (arrayListApiResponse == null
                        || arrayListApiResponse.getData() == null
                        || arrayListApiResponse.getData().size() <= 0) {
                    // A null response, null data or an empty list all end paging and hand null to
                    // showSongs.
                    hasMore = false;
                    return null;
                } else {
                    // The page advances on the io thread before the view sees this page's data, so
                    // a call made after showSongs asks for the next page.
                    page++;
                    return arrayListApiResponse.getData();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<OnlineArtist>>() {
            @Override
            public void onNext(List<OnlineArtist> songs) {
                super.onNext(songs);
                if (view != null) {
                    view.showSongs(songs);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    // Whether the empty state shows is left to the caller's flag. hideLoading is
                    // not called on this path, because onCompleted does not follow onError.
                    view.setEmptyState(emptyOnError);
                }
            }
        });
    }

    public boolean hasMoreSongs() {
        return hasMore;
    }

    @Override
    public void execute() {
        loadSongs(true);
    }
}
