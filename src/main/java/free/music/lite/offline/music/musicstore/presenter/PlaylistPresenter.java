package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.musicstore.source.CustomPlayListDataSource;
import free.music.lite.offline.music.musicstore.source.DataSource;
import free.music.lite.offline.music.musicstore.source.OnlinePlayListDataSource;

import java.util.List;
import rx.Observable;

public class PlaylistPresenter implements PlaylistContract.Presenter<IPlayList> {
    private DataSource repository;

    /**
     * Deletable playlists use CustomPlayListDataSource and all others use OnlinePlayListDataSource.
     * The choice stays fixed for this presenter.
     */
    public PlaylistPresenter(boolean isDeletable) {
        repository = isDeletable ? new CustomPlayListDataSource() : new OnlinePlayListDataSource();
    }

    @Override
    public Observable<List<IPlayList>> loadPlaylists() {
        return repository.load();
    }

    /**
     * Only forwards the list to the repository's save (stores the new order); no view is involved.
     */
    public void showPlaylists(List<IPlayList> playlists) {
        repository.save(playlists);
    }

    public Observable<Void> deletePlaylists(List<IPlayList> playlists) {
        return repository.delete(playlists);
    }

    @Override
    public void execute() {

    }
}
