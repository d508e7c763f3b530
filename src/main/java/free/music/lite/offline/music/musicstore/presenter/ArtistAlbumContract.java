/*
 * Declares what an artist album screen is told (the album list, an error, completion) and a
 * presenter type that adds nothing to ActionCallback.
 */
package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.data.OnlineArtistAlbum;

import java.util.List;

public interface ArtistAlbumContract {
    interface View2 extends ValueCallback<Presenter> {
        void showAlbums(List<OnlineArtistAlbum> albums);

        void showError();

        void onComplete();
    }

    interface Presenter extends ActionCallback {

    }
}
