/*
 * Generic base for a screen that picks items of type T and keeps the chosen ones in selectedItems.
 * The list is created in onCreate, so it exists before onViewCreated calls initAdapter and then
 * loadSelectableMusic.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.os.Bundle;
import android.view.View;

import free.music.lite.offline.music.binding.PlaylistSelectBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LiteBaseSelectedMusicActivity<T> extends BaseFragment<PlaylistSelectBinding> implements View.OnClickListener {

    /**
     * Starts empty each time the fragment is created; subclasses add and remove entries.
     */
    protected List<T> selectedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        selectedItems = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // The adapter is created before loading, so the loader can fill it directly.
        initAdapter();
        loadSelectableMusic();
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    protected void setTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener((v) -> goBack());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_selected_music;
    }

    protected abstract void loadSelectableMusic();

    protected abstract void initAdapter();
}
