/*
 * Abstract player fragment that gives every VideoContract.VideoView callback an empty body, so
 * subclasses override only what they need; unlike BaseVideosViewActivity it leaves onCreate
 * untouched.
 */
package free.music.lite.offline.music.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;

import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.List;

public abstract class BaseVideosViewFragment<T extends ViewDataBinding> extends BasePlayerFragment<T> implements VideoContract.VideoView {
    @Override
    protected int getLayoutId() {
        // Returns 0 here, so a subclass that shows a layout overrides this.
        return 0;
    }

    @Override
    public void onMusicLoaded(int position, List<Music> musics) {}

    @Override
    public void onMusicClicked(Music musics, int position) {}

    @Override
    public void onVideosLoaded(List<YouTubeVideo> videos) {}

    @Override
    public void onPageChanged(int position) {}

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}
}
