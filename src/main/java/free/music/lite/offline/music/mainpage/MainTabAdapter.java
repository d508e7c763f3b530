/*
 * Feeds a ViewPager from a list of MainTab entries, returning each tab's stored fragment instead
 * of creating one, so the caller decides reuse; a null list reports zero pages.
 */
package free.music.lite.offline.music.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {

    private List<MainTab> tabs;

    public MainTabAdapter(FragmentManager fm, List<MainTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }
}
