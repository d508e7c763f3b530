/*
 * Declares what a paged online artist view is told (the list, an empty state flag and the end of
 * loading) and a presenter that adds nothing to ActionCallback.
 */
package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.data.OnlineArtist;

import java.util.List;

public interface SongListContract {
    interface View2 extends ValueCallback<Presenter> {
        void showSongs(List<OnlineArtist> artists);

        void setEmptyState(boolean show);

        void hideLoading();
    }

    interface Presenter extends ActionCallback {

    }
}
