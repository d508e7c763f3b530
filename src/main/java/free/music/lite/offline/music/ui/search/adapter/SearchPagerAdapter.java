/*
 * Feeds a ViewPager with the fragment and title of each MainTab, one page per list entry and in
 * list order.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import free.music.lite.offline.music.mainpage.MainTab;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<MainTab> pages;

    public SearchPagerAdapter(FragmentManager fm, List<MainTab> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem for a fragment.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list yields an empty title rather than throwing.
        return pages == null ? "" : pages.get(position).title;
    }

}
