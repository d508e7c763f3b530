package free.music.lite.offline.music.musicstore.presenter;

import android.content.Context;

import free.music.lite.offline.music.data.Artist2;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggle;
import free.music.lite.offline.music.ui.search.interactor.FavoriteToggler;

import com.free.music.lite.business.net.model.ApiResponse;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an artist's albums twenty per request. Results, errors and completion go to the view only
 * while it is non-null.
 */
public class ArtistAlbumPresenter implements ArtistAlbumContract.Presenter {
    private ArtistAlbumContract.View2 view;

    /**
     * The next page to request starts at 1. It advances only after a non-empty page, so an empty
     * or failed load asks for the same page again.
     */
    private int page = 1;

    private FavoriteToggle interactor;
    private Context context;

    private Artist2 dataSource;

    public ArtistAlbumPresenter(Context context, ArtistAlbumContract.View2 view, Artist2 dataSource) {
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
    }

    public void loadAlbums() {
        ApiClients.getOfflineCachedApi(context)
                .getArtistAlbums(dataSource.getArtistId(), page, 20)
                .c(new f.c.e_2<ApiResponse<ArrayList<OnlineArtistAlbum>>, List<OnlineArtistAlbum>>() {
            @Override
            public List<OnlineArtistAlbum> call(ApiResponse<ArrayList<OnlineArtistAlbum>> response) {
                // The response data is passed on unchanged; a null or empty list still reaches
                // showAlbums.
                return response.getData();
            }
        }).b(f.g.a_2.c()).a(f.a.b.a_2.a()).a(new SimpleSubscriber<List<OnlineArtistAlbum>>() {
            public void a(List<OnlineArtistAlbum> albums) {
                super.a(albums);
                // Advance to the next page only when this one returned data
                if (albums != null && albums.size() > 0) {
                    page++;
                }

                if (view != null) {
                    view.showAlbums(albums);
                }
            }

            @Override
            public void r_() {
                super.r_();
                if (view != null) {
                    view.onComplete();
                }
            }

            @Override
            public void a(Throwable e) {
                super.a(e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    public void addToPlaylist(IOnlinePlayList playList) {
        getInteractor().toggle(playList);
    }

    @Override
    public void execute() {
        loadAlbums();
    }

    /**
     * Created on first use, so a presenter that never adds to a playlist never builds a
     * FavoriteToggler.
     */
    private FavoriteToggle getInteractor() {
        if (interactor == null) {
            interactor = new FavoriteToggler();
        }

        return interactor;
    }
}
