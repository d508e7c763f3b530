/*
 * Hosts two pager tabs, local songs and artists, behind a toolbar whose navigation pops this
 * fragment. setupTabs must run before restoreTabPosition, which reads the pager adapter it
 * creates. The selected tab comes from the int "music_store_tab_key", taken from the arguments on
 * creation or from the new bundle passed to onNewBundle.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.os.Bundle;
import android.view.View;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.ActivityLocalMusicBinding;
import free.music.lite.offline.music.mainpage.MainTab;
import free.music.lite.offline.music.musicstore.adapter.MainPagerAdapter;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;

public class LiteLocalMusicActivity extends BaseFragment<ActivityLocalMusicBinding> {
    /**
     * Set by setupTabs; restoreTabPosition uses its count to check the requested tab.
     */
    private MainPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        // Tabs are set up first so the requested index can be checked against the adapter's count.
        restoreTabPosition(getArguments());
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        // When this fragment is reused with a new bundle, only the tab changes; the tabs are not
        // rebuilt.
        restoreTabPosition(bundle);
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music;
    }

    public void setupTabs() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // The children are looked up before any are created, so after recreation the pager gets
        // the existing fragment instances instead of duplicates.
        final ArrayList<MainTab> tabList = new ArrayList<>();

        // A non-null result from findChildFragment is reused; only null leads to a new SongsFragment. The same
        // applies to the artist tab below.
        SongsFragment songsFragment = findChildFragment(SongsFragment.class);
        if (songsFragment == null) {
            songsFragment = new SongsFragment();
        }

        LiteArtistFragment artistFragment = findChildFragment(LiteArtistFragment.class);
        if (artistFragment == null) {
            artistFragment = new LiteArtistFragment();
        }

        tabList.add(new MainTab(getString(R.string.play_list_tab_local_lite), songsFragment));
        tabList.add(new MainTab(getString(R.string.play_list_tab_artist_lite), artistFragment));
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), tabList);
        // With two tabs, an offscreen limit of 2 keeps both pages alive when the user switches
        // between them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    private void restoreTabPosition(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // The default of -1 and the range check ignore a missing key or an unknown index. Example:
        // 1 selects the artist tab; 2 or -1 leaves the current tab.
        int tabPosition = arguments.getInt("music_store_tab_key", -1);
        if (tabPosition >= 0 && tabPosition < pagerAdapter.getCount())
            binding.viewPager.setCurrentItem(tabPosition);
    }
}
