/*
 * Declares what a video list screen is told (the videos, cached Music for a list position, an
 * error and completion) and a presenter that adds nothing to ActionCallback.
 */
package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.List;

public interface VideoContract {
    interface View2 extends ValueCallback<Presenter> {
        void showVideos(List<YouTubeVideo> videos);

        void showCachedMusic(int position, List<Music> entities);

        void showError();

        void onComplete();
    }

    interface Presenter extends ActionCallback {

    }
}
