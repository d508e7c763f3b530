/*
 * Holds the result tabs: a view pager with a music search page and a playlist search page, both
 * given the same presenter that the parent sets through setPresenter. setPresenter has to run
 * before the view is created, because with no presenter setupTabs builds no tabs at all.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import free.music.lite.offline.music.binding.FragmentLiteSearchBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.mainpage.MainTab;
import free.music.lite.offline.music.ui.search.SearchFactory;
import free.music.lite.offline.music.ui.search.adapter.SearchPagerAdapter;
import free.music.lite.offline.music.ui.search.presenter.SearchViewContract;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;

public class LiteSearchFragment extends BaseFragment<FragmentLiteSearchBinding> {
    private SearchViewContract.Presenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is forced visible only for the YOUTUBE source; for any other source its
        // visibility is left as it is.
        if (presenter != null) {
            if (presenter.getSearchSource() == SearchFactory.SearchSource.YOUTUBE) {
                view.setVisibility(View.VISIBLE);
            }
        }
        setupTabs();
    }

    private void setupTabs() {
        if (presenter != null) {
            ArrayList<MainTab> dataSet = new ArrayList<>();
            // Child pages already in the fragment manager are reused, and each gets the presenter
            // again through onValue.
            SearchMusicFragment musicFragment = findFragment(SearchMusicFragment.class);
            if (musicFragment == null) {
                musicFragment = new SearchMusicFragment();
            }
            musicFragment.onValue(presenter);
            SearchPlayListFragment playListFragment = findFragment(SearchPlayListFragment.class);
            if (playListFragment == null) {
                playListFragment = new SearchPlayListFragment();
            }
            playListFragment.onValue(presenter);
            dataSet.add(new MainTab(getString(R.string.play_list_tab_local_lite), musicFragment));
            dataSet.add(new MainTab(getString(R.string.play_list_text_lite), playListFragment));
            SearchPagerAdapter adapter = new SearchPagerAdapter(getChildFragmentManager(), dataSet);
            binding.viewPager.setAdapter(adapter);
            // The tab strip takes its titles from the pager, so it is bound after the adapter is
            // set.
            binding.tabStrip.setViewPager(binding.viewPager);
        }
    }

    public void setPresenter(SearchViewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_search;
    }
}
