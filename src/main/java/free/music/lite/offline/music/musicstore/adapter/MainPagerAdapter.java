/*
 * Feeds a ViewPager's pages from a list of MainTab entries, taking each page's fragment and title
 * from the tab at the same position.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import free.music.lite.offline.music.mainpage.MainTab;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference, so later changes to it show up in getCount.
     */
    private List<MainTab> tabs;

    public MainPagerAdapter(FragmentManager fm, List<MainTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the tab, so this position always yields that
        // same instance.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
