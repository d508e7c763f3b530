/*
 * Fetches an online artist's albums 20 per page through the offline cached API and reports the
 * list, an error or completion to the view on the main thread. The page counter advances only
 * after a non-empty page, so each loadAlbums or execute call asks for the next page. Playlist
 * changes go to a FavoriteToggle that is created on first use. Every view call checks for a null
 * view.
 */
package free.music.lite.offline.music.musicstore.presenter;

import android.content.Context;

import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggle;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggler;

import free.music.lite.offline.music.net.model.GenericResponse;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ArtistAlbumPresenter implements ArtistAlbumContract.Presenter {
    private ArtistAlbumContract.View2 view;

    /**
     * Starts at 1. Example: the first call asks for page 1; if it returns albums, the next call
     * asks for page 2. An empty or null page leaves it at 1.
     */
    private int page = 1;

    private FavoriteToggle interactor;
    private Context context;

    private OnlineArtist dataSource;

    public ArtistAlbumPresenter(Context context, ArtistAlbumContract.View2 view, OnlineArtist dataSource) {
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
    }

    public void loadAlbums() {
        ApiClients.getOfflineCachedApi(context)
                .getArtistAlbums(dataSource.getArtistId(), page, 20)
                .map(new Func1<GenericResponse<ArrayList<OnlineArtistAlbum>>, List<OnlineArtistAlbum>>() {
            @Override
            public List<OnlineArtistAlbum> call(GenericResponse<ArrayList<OnlineArtistAlbum>> response) {
                // The response's data is passed on as is, null included.
                return response.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<OnlineArtistAlbum>>() {
            public void onNext(List<OnlineArtistAlbum> albums) {
                super.onNext(albums);
                // Advance to the next page only when this one returned data
                if (albums != null && albums.size() > 0) {
                    page++;
                }

                if (view != null) {
                    // The view gets the albums as returned, even when the list is null or empty.
                    view.showAlbums(albums);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (view != null) {
                    view.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    public void addToPlaylist(IOnlinePlayList playList) {
        // Passes the playlist to the toggle interactor's toggle method.
        getInteractor().toggle(playList);
    }

    @Override
    public void execute() {
        loadAlbums();
    }

    private FavoriteToggle getInteractor() {
        if (interactor == null) {
            // Built on the first call and reused for all later ones.
            interactor = new FavoriteToggler();
        }

        return interactor;
    }
}
