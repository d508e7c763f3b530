/*
 * Abstract player fragment that gives every VideoContract.VideoView callback an empty body, so a
 * subclass overrides only the callbacks it uses. It also switches theme awareness on in onCreate,
 * after the base class has run its own setup.
 */
package free.music.lite.offline.music.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.List;

public abstract class BaseVideosViewActivity<T extends ViewDataBinding> extends BasePlayerFragment<T> implements VideoContract.VideoView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    protected int getLayoutId() {
        // A layout id of 0; subclasses supply a real layout by overriding this.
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
