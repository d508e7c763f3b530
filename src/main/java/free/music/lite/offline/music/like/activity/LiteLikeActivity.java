/*
 * Hosts the liked-music list inside like_content_layout, with a toolbar whose navigation button
 * pops this screen. When the screen is created it reuses an existing LiteLikedMusicFragment if
 * findFragment returns one, and otherwise builds a new one. A click on a view whose id is
 * search_item_btn opens the search screen through openFragment. openFragment creates a screen by
 * class reflection only when no instance is found, and starts it only when it is not already
 * added.
 */
package free.music.lite.offline.music.like.activity;

import android.os.Bundle;
import android.view.View;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.binding.LikeContentBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.like.fragment.LiteLikedMusicFragment;
import free.music.lite.offline.music.like.fragment.LiteMusicSearchActivity;
import free.music.offline.music.player.downloader.R;

import me.yokeyword.fragmentation.SupportFragment;

public class LiteLikeActivity extends BaseFragment<LikeContentBinding> implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme-aware flag is set right after super.onCreate, before the view exists.
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews reads binding fields, so it runs only after super.onViewCreated.
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only search_item_btn is handled; clicks from any other view id are ignored.
        int id = v.getId();
        if (id == R.id.search_item_btn) {
            openSearch();
        }
    }

    @Override
    protected View getTopView() {
        return binding.toolbarLayout;
    }

    private void initViews() {
        binding.searchButton.setOnClickListener(this);

        // Reuses an instance the fragment manager already holds instead of stacking a second copy.
        LiteLikedMusicFragment fragment = findFragment(LiteLikedMusicFragment.class);
        if (fragment == null) {
            fragment = new LiteLikedMusicFragment();
        }

        loadRootFragment(R.id.like_content_layout, fragment);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }


    private void openSearch() {
        openFragment(LiteMusicSearchActivity.class);
    }

    /**
     * The class is instantiated with newInstance, so it needs an accessible no-argument
     * constructor and must be a SupportFragment. A cast or instantiation failure is logged and
     * swallowed, and nothing opens.
     */
    private void openFragment(Class cls) {
        if (cls == null) {
            return;
        }
        try {
            SupportFragment fragment = (SupportFragment) findFragment(cls);
            // An instance that is found and already added is left as it is. A found but unattached
            // instance is started again without being rebuilt.
            if (fragment == null || !fragment.isAdded()) {
                if (fragment == null) {
                    fragment = (SupportFragment) cls.newInstance();
                }
                // The second argument passes launch mode value 1 to start.
                start(fragment, 1);
            }
        } catch (Exception e) {
            Logger.e("TAG", e.toString());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_like;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }
}
