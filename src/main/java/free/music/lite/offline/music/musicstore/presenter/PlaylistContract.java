/*
 * Declares a presenter over playlists of one IPlayList subtype that loads and deletes them as
 * Observables and takes a list through showPlaylists.
 */
package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.data.IPlayList;

import java.util.List;
import rx.Observable;

public interface PlaylistContract {
    interface Presenter<V extends IPlayList> extends ActionCallback {
        Observable<List<V>> loadPlaylists();

        void showPlaylists(List<V> playlists);

        Observable<Void> deletePlaylists(List<V> playlists);
    }
}
