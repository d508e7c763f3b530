/*
 * Builds the app's main screen: a two-page ViewPager with tabs (online music first, the music
 * store second), a side drawer whose rows are RangeTask actions, a search button that ripples
 * until search is first used, and a download floating button. onViewCreated sets everything up in
 * a fixed order, then picks the starting tab from the intent kept in the arguments. Event-bus
 * messages and page changes drive the floating button: a true EnabledHolder only sets
 * needsRefresh, and onSupportVisible or a page change later applies it through updateFab, posted
 * to the root view. The drawer rows are built from preferences at creation and redrawn by
 * refreshMenu.
 */
package free.music.lite.offline.music.mainpage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.bus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.ActivityMainBinding;
import free.music.lite.offline.music.binding.MenuHeaderBinding;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.EmptyHolder;
import free.music.lite.offline.music.event.EnabledHolder;
import free.music.lite.offline.music.event.TextIndex;
import free.music.lite.offline.music.family.FamilyPresenter;
import free.music.lite.offline.music.family.LiteFamilyFragment;
import free.music.lite.offline.music.family.NetFamilyDataSource;
import free.music.lite.offline.music.mainpage.callback.ToggleCallback;
import free.music.lite.offline.music.musicstore.adapter.MusicMenuAdapter;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListFragment;
import free.music.lite.offline.music.ui.equalizer.LiteEqualizerActivity;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteCustomizedMusicFragment;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteOnlineMusicFragment;
import free.music.lite.offline.music.ui.onlinemusic.presenter.OnlineTypePresenter;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.lite.offline.music.ui.settings.LiteSettingFragment;
import free.music.lite.offline.music.ui.settings.fragment.LiteAboutFragment;
import free.music.lite.offline.music.util.EmailUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;

/**
 * Acts as the pager's page-change listener, the drawer menu's item-click listener and the toggle
 * callback the online music page uses to show or hide the floating button.
 */
public class LiteMainFragment extends BaseFragment<ActivityMainBinding> implements ViewPager.OnPageChangeListener,
        BaseQuickAdapter.OnItemClickListener, ToggleCallback {
    /**
     * The instance of {@link MainTabAdapter}
     */
    private MainTabAdapter pagerAdapter;
    /**
     * {@link LitePlayListFragment}
     */
    private LitePlayListFragment playListFragment;
    /**
     * The items in the menu
     */
    private ArrayList<RangeTask> drawerItems;
    /**
     * Adapter for the drawer list; its first row is the inflated header and its data rows are
     * drawerItems, in order.
     */
    private MusicMenuAdapter menuAdapter;
    /**
     * the view of header
     */
    private MenuHeaderBinding headerBinding;
    /**
     * whether the fab should be refreshed the next time it is shown
     */
    private boolean needsRefresh;
    /**
     * Close the drawer on the onResume method.
     */
    private boolean closeDrawerOnResume = false;

    /**
     * The intent is stored under "FRAGMENT_INTENT". onNewBundle reads it back and picks the
     * starting tab from its "main_tab_key" extra.
     */
    public static LiteMainFragment newInstance(Intent data) {
        LiteMainFragment fragment = new LiteMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("FRAGMENT_INTENT", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_main;
    }

    /**
     * Only sets a flag; the drawer is closed in the next onResume, so this works while the
     * fragment is not resumed.
     */
    public void requestCloseDrawer() {
        closeDrawerOnResume = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initMenu passes drawerItems to the adapter, so initDrawerItems must run
        // first. onNewBundle reads pagerAdapter.getCount(), so setupTabs must run before it.
        super.onViewCreated(view, savedInstanceState);
        initDrawerItems();
        initMenu();
        initListeners();
        setupTabs();
        onNewBundle(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after one close, so a later resume leaves a drawer the user opened
        // alone.
        if (closeDrawerOnResume) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            closeDrawerOnResume = false;
        }
        // The search button ripples until it has been pressed once, since its click handler stores
        // MAIN_PAGE_SEARCH_USED as true.
        if (!PrefUtils.getBoolean("MAIN_PAGE_SEARCH_USED", false)) {
            binding.rippleView.startRipple(Integer.MAX_VALUE);
        }
    }

    /**
     * On showing, a refresh request is broadcast as an EmptyHolder when DataManager asks for one;
     * in both directions the current page fragment's user-visible hint follows this fragment's
     * visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (DataManager.needsRefreshOnShow()) {
                EventBus.getDefault().post(new EmptyHolder());
            }
        }
        pagerAdapter.getItem(binding.viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.rippleView.stopRipple();
    }

    /**
     * Removes the listeners added in setupTabs and initListeners, including the tab listeners that
     * setupWithViewPager registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.viewPager.clearOnPageChangeListeners();
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.drawerLayout.removeDrawerListener(drawerListener);
    }

    @Override
    public boolean onBackPressedSupport() {
        // An open drawer consumes the back press; only with the drawer closed does the base class
        // handle it.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    /**
     * Also called directly from onViewCreated with the creation arguments; a bundle without
     * FRAGMENT_INTENT gives a null intent, which selectTabFromIntent ignores.
     */
    @Override
    public void onNewBundle(Bundle data) {
        super.onNewBundle(data);
        if (data != null) {
            Intent intent = data.getParcelable("FRAGMENT_INTENT");
            selectTabFromIntent(intent);
        }
    }

    /**
     * Applies a floating-button refresh that was deferred while the fragment was not visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshFabIfNeeded();
    }

    @Subscribe
    public void onEvent(TextIndex text) {
        if (TextUtils.equals(text.text, "CUSTOM_MUSIC_CHANGED")) {
            if (pagerAdapter != null) {
                if (pagerAdapter.getCount() == 2) {
                    binding.viewPager.setCurrentItem(0);
                } else if (pagerAdapter.getCount() == 3) {
                    binding.viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EnabledHolder holder) {
        // A true flag only marks the FAB for refresh on the next show or page change. A null or
        // false holder redraws it now, posted to the root view so it runs on the UI thread.
        if (holder != null && holder.getEnabled()) {
            needsRefresh = true;
        } else if (!isDetached()) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    updateFab();
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onEvent(String event) {
        // Only EVENT_UPDATE_MENU_FLAG matters here; it rebinds the drawer rows.
        if ("EVENT_UPDATE_MENU_FLAG".equals(event)) {
            refreshMenu();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With downloads disabled the button stays as updateFab left it; otherwise page 1, the
        // music store, hides it and any other page shows it and applies a pending refresh.
        if (!DataManager.isDownloadEnabled()) return;
        if (position == 1) {
            binding.floatingButton.hide();
        } else {
            binding.floatingButton.show();
            refreshFabIfNeeded();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onToggle(boolean show) {
        // The isShown checks skip show and hide calls that would not change the button; nothing
        // happens while downloads are disabled.
        if (!DataManager.isDownloadEnabled()) return;
        if (show) {
            if (!binding.floatingButton.isShown()) {
                binding.floatingButton.show();
            }
        } else {
            if (binding.floatingButton.isShown()) {
                binding.floatingButton.hide();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's RangeTask carries its own action, so the click just runs it.
        RangeTask drawerItem = (RangeTask) menuAdapter.getData().get(position);
        drawerItem.run();
    }

    private void selectTabFromIntent(Intent intent) {
        if (intent == null) return;
        // Out-of-range values leave the current page: a missing extra gives -1 and is ignored, 1
        // opens the music store, and 2 or more is ignored with two tabs.
        int tab = intent.getIntExtra("main_tab_key", -1);
        if (tab >= 0 && tab < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(tab);
        }
    }

    /**
     * Setup the tabs of {@link LitePlayListFragment} and {@link LiteOnlineMusicFragment}
     */
    private void setupTabs() {
        ArrayList<MainTab> tabs = new ArrayList<>();
        // An instance the pager's child manager restored is reused. Otherwise a new one is
        // created. The callback and presenter are set again either way.
        LiteOnlineMusicFragment onlineMusicFragment = findChildFragment(LiteOnlineMusicFragment.class);
        if (onlineMusicFragment == null) {
            onlineMusicFragment = LiteOnlineMusicFragment.newInstance();
        }
        onlineMusicFragment.setMainPageListener(this);
        onlineMusicFragment.onValue(new OnlineTypePresenter(getAppContext(), onlineMusicFragment));

        // The playlist page is reused from the child manager the same way, and its instance is
        // kept in playListFragment.
        playListFragment = findChildFragment(LitePlayListFragment.class);
        if (playListFragment == null) {
            playListFragment = new LitePlayListFragment();
        }
        // The add order fixes page indexes: 0 is online music and 1 the music store, which
        // onPageSelected, onEvent and selectTabFromIntent rely on.
        tabs.add(new MainTab(getString(R.string.title_online_music_lite), R.drawable.ic_online_tab_selector_lite, onlineMusicFragment));
        tabs.add(new MainTab(getString(R.string.title_music_store_lite), R.drawable.ic_local_tab_selector_lite, playListFragment));
        pagerAdapter = new MainTabAdapter(getChildFragmentManager(), tabs);

        // A limit of 2 covers both pages, so neither page is torn down when the other is selected.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //receipt the event of changing the movement of view pager
        binding.viewPager.addOnPageChangeListener(this);
        // Icons are applied after setupWithViewPager, which builds the tabs from the adapter;
        // index i matches tabs.get(i) because both follow adapter order.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setIcon(tabs.get(i).iconRes);
            }
        }
    }

    /**
     * Rebuilds the list in place, so a repeat call replaces the rows rather than appending; the
     * recommended-apps row comes first and exists only when its preference is on.
     */
    private void initDrawerItems() {
        if (drawerItems == null) {
            drawerItems = new ArrayList<>();
        }
        drawerItems.clear();
        //add the family apps menu when the recommended apps switch is on
        if (PrefUtils.getBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", false)) {
            drawerItems.add(new RangeTask(R.string.drawer_apps_recommendation_lite, R.mipmap.ic_drawer_family_lite) {
                @Override
                public void run() {
                    LiteFamilyFragment fragment = LiteFamilyFragment.newInstance();
                    // The presenter is created with the fragment and the data source and is not
                    // stored here.
                    new FamilyPresenter(fragment, new NetFamilyDataSource(getActivity()));
                    start(fragment);
                }
            });
        }
        drawerItems.add(new RangeTask(R.string.drawer_liked_music_lite, R.drawable.ic_sidebar_taste) {
            @Override
            public void run() {
                start(LiteCustomizedMusicFragment.newInstance(1));
                if (!PrefUtils.getBoolean("customized_saved", false)) {
                    PrefUtils.putBoolean("Equalizer_NOTICE", false);
                }
                // refreshMenu rebinds the drawer rows after the preference write above.
                refreshMenu();
            }
        });
        drawerItems.add(new RangeTask(R.string.balance_area_lite, R.drawable.ic_sidebar_balance) {
            @Override
            public void run() {
                start(new LiteEqualizerActivity());
                if (PrefUtils.getBoolean("customized_saved", false)) {
                    PrefUtils.putBoolean("Equalizer_NOTICE", false);
                }
                refreshMenu();
            }
        });
        drawerItems.add(new RangeTask(R.string.settings, R.drawable.ic_sidebar_settings) {
            @Override
            public void run() {
                start(new LiteSettingFragment());
            }
        });
        drawerItems.add(new RangeTask(R.string.feedback, R.drawable.ic_sidebar_feedback) {
            @Override
            public void run() {
                EmailUtils.sendEmail(getActivity(), "feedback@mail.example");
            }
        });
        drawerItems.add(new RangeTask(R.string.about_us_lite, R.drawable.ic_sidebar_about) {
            @Override
            public void run() {
                start(new LiteAboutFragment());
            }
        });
    }

    private void initListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.openDrawer(Gravity.START);
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefUtils.putBoolean("MAIN_PAGE_SEARCH_USED", true);
                binding.rippleView.stopRipple();
                start(new LiteSearchActivity());
            }
        });
        updateFab();
        // A scrim color of 0 is fully transparent; the dimming is done instead by the background
        // set in onDrawerSlide.
        binding.drawerLayout.setScrimColor(0);
        // The drawer panel takes 29/36 of the screen width with integer division: a 1080 px wide
        // screen gives 1080 * 29 / 36 = 870 px.
        binding.navView.getLayoutParams().width = (ScreenUtils.getScreenWidth() * 29) / 36;
        binding.drawerLayout.addDrawerListener(drawerListener);
    }

    /**
     * Pushes the main content sideways with the drawer and darkens it: with an 870 px panel at
     * slideOffset 0.5 the content moves 435 px and gets black at alpha (int)(0.2 * 0.5 * 255) =
     * 25, up to 51 when fully open.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            View parentView = binding.drawerLayout.getChildAt(0);
            View contentView = binding.navView;
            // In right-to-left layouts the drawer enters from the other side, so the shift is
            // negated.
            if (binding.drawerLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                parentView.setTranslationX(contentView.getMeasuredWidth() * slideOffset);
            } else {
                parentView.setTranslationX(-contentView.getMeasuredWidth() * slideOffset);
            }
            parentView.setBackgroundColor(Color.argb((int) (0.2 * slideOffset * 255), 0, 0, 0));
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    private void initMenu() {
        headerBinding = MenuHeaderBinding.inflate(getLayoutInflater(), null, false);
        binding.menuList.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; the header is added before the list is attached, and
        // drawerItems is set afterwards.
        menuAdapter = new MusicMenuAdapter(null);
        menuAdapter.addHeaderView(headerBinding.getRoot());
        binding.menuList.setAdapter(menuAdapter);
        menuAdapter.replaceData(drawerItems);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.setOnItemClickListener(this);
    }

    private void updateFab() {
        // Returns early when the fragment has no context, which can happen for the posted calls.
        if (getContext() == null) return;
        if (DataManager.isDownloadEnabled()) {
            binding.floatingButton.setVisibility(View.VISIBLE);
            binding.floatingButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_down_large_lite));
            binding.floatingButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.down_blue)));
        } else {
            binding.floatingButton.setVisibility(View.GONE);
        }
        // The listener checks the download flag again at click time, so a button still showing
        // after the flag turns off does nothing.
        binding.floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.isDownloadEnabled()) {
                    NavigationUtils.openLike(getActivity());
                }
            }
        });

    }

    private void refreshFabIfNeeded() {
        if (needsRefresh) {
            // The flag is cleared before posting, so repeated calls queue at most one update per
            // refresh request.
            needsRefresh = false;
            if (isDetached()) {
                return;
            }
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    updateFab();
                }
            });
        }
    }

    public void refreshMenu() {
        // The null check covers calls that arrive before initMenu has created the adapter.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
