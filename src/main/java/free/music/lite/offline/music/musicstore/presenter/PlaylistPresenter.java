package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.musicstore.source.LocalPlaylistRepository;
import free.music.lite.offline.music.musicstore.source.OnlinePlaylistRepository;
import free.music.lite.offline.music.musicstore.source.PlaylistRepository;

import java.util.List;
import rx.Observable;

public class PlaylistPresenter implements PlaylistContract.Presenter<IPlayList> {
    private PlaylistRepository repository;

    /**
     * Deletable playlists use LocalPlaylistRepository and all others use OnlinePlaylistRepository.
     * The choice stays fixed for this presenter.
     */
    public PlaylistPresenter(boolean isDeletable) {
        repository = isDeletable ? new LocalPlaylistRepository() : new OnlinePlaylistRepository();
    }

    @Override
    public Observable<List<IPlayList>> loadPlaylists() {
        return repository.getPlaylists();
    }

    /**
     * Only forwards the list to the repository's updatePlaylists; no view is involved.
     */
    public void showPlaylists(List<IPlayList> playlists) {
        repository.updatePlaylists(playlists);
    }

    public Observable<Void> savePlaylists(List<IPlayList> playlists) {
        return repository.savePlaylists(playlists);
    }

    @Override
    public void execute() {

    }
}
