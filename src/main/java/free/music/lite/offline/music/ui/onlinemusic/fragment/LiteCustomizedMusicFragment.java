/*
 * Shows a horizontal grid of music categories for the current language, lets the user pick some,
 * and stores the picks in the local database. The mode argument chooses the presentation: mode 0
 * hides the header, shows a skip link and backs out on empty or failed loads, while mode 1 shows a
 * header with a back button. On view creation setupViews builds the grid and adapter, then
 * loadByLocale picks a language code and fetchCustomizedMusic loads the categories off the main
 * thread, marks saved ones and keeps a snapshot. A changed selection is saved by
 * saveCustomizedMusic, which then navigates.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import me.yokeyword.fragmentation.ISupportFragment;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.binding.CustomizedMusicBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.CustomizedMusicList;
import free.music.lite.offline.music.dao.entity.CustomizedMusicListDao;
import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.data.CustomClass;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.event.TextIndex;
import free.music.lite.offline.music.subscriber.CodeEventRelay;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.GenericResponse;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.ui.onlinemusic.adapter.CustomizedMusicAdapter;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeVideoCache;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;


public class LiteCustomizedMusicFragment extends BaseFragment<CustomizedMusicBinding> implements View.OnClickListener, View.OnTouchListener {
    /**
     * 0 or 1, read from the arguments in onCreate; 0 shows the skip link, hides the root until
     * data arrives and backs out on empty or failed loads, while 1 shows the header and back
     * button. Any other value gets neither layout branch in setupViews.
     */
    private int mode;

    /**
     * Snapshot of the loaded items taken after sorting, compared by index against the adapter's
     * items in hasChangedSelection; null until the first non-empty load.
     */
    private ArrayList<CustomClass> musicList;

    private CustomizedMusicAdapter adapter;

    /**
     * Number of spans in the horizontal grid, which for a horizontal GridLayoutManager is the
     * number of rows; the item decoration's offset switch handles exactly the remainders 0, 1 and
     * 2.
     */
    private int spanCount = 3;

    public static String MODE_KEY = "MODE";

    /**
     * Stores mode in the arguments bundle so it survives recreation and is read back in onCreate.
     */
    public static LiteCustomizedMusicFragment newInstance(int mode) {
        LiteCustomizedMusicFragment fragment = new LiteCustomizedMusicFragment();
        Bundle args = new Bundle();
        args.putInt(MODE_KEY, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (null != arguments) {
            // Missing arguments or a missing key leave mode at 0.
            mode = arguments.getInt(MODE_KEY, 0);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WallpaperLoader.getInstance().setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.down_light_blue));

        // onTouch returns true, so touches on empty parts of this view are consumed and don't
        // reach whatever lies beneath it.
        view.setOnTouchListener(this);
        // setupViews must run first: it creates the adapter that fetchCustomizedMusic delivers its
        // result to, and a result arriving while adapter is null is dropped.
        setupViews();
        loadByLocale();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the background colour set in onViewCreated.
        WallpaperLoader.getInstance().clearBackgrounds();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells listeners this screen is gone, with the mode it was opened in.
        EventBus.getInstance().post(new TextIndex("CUSTOM_MUSIC_DETACH", mode));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                goBack();
                break;

            case R.id.customized_btn:
                if (null != adapter) {
                    List<CustomClass> musicList = adapter.getItems();

                    // Saving only happens for a non-empty list whose selection flags differ from
                    // the snapshot; otherwise the button just goes back. The break after saving
                    // skips goBack because saveCustomizedMusic navigates when it completes.
                    if (null != musicList && musicList.size() > 0 && hasChangedSelection(this.musicList, musicList)) {
                        saveCustomizedMusic(musicList);

                        // Written as soon as the save starts, before the database work has
                        // finished.
                        PrefUtils.putBoolean("customized_saved", true);
                        break;
                    }
                }
                goBack();
                break;
        }
    }

    /**
     * Maps the current language to the code sent to the server: English and any other language
     * pass their short code through, Chinese with no country or country CN sends zh, and Chinese
     * with any other country sends TW. For example language zh with country HK ends up as TW;
     * fetchCustomizedMusic upper-cases whichever code it gets, so en becomes EN.
     */
    private void loadByLocale() {
        Country language = LanguageManager.getCurrentLanguage();

        String intialLanguage = language.getShortLanguage();
        String country = language.getShortName();

        if (intialLanguage.equalsIgnoreCase("en")) fetchCustomizedMusic(intialLanguage);
        else if (intialLanguage.equalsIgnoreCase("zh")) {
            if (country.equals("") || country.equalsIgnoreCase("CN")) fetchCustomizedMusic(intialLanguage);
            else {
                intialLanguage = "TW";
                fetchCustomizedMusic(intialLanguage.toUpperCase(java.util.Locale.ROOT));
            }
        } else fetchCustomizedMusic(intialLanguage);
    }

    /**
     * Loads the category list on a new thread, marks and sorts it, and hands it to the adapter on
     * the main thread. Nothing is loaded if the fragment has no context.
     */
    private void fetchCustomizedMusic(String language) {
        Context ctx = getAppContext();

        if (null != ctx) {
            ApiClients.getOfflineCachedApi(ctx.getApplicationContext())
                    .getCustomizedMusic(language.toUpperCase(java.util.Locale.ROOT), 56)
                    .filter(new Func1<GenericResponse<ArrayList<CustomClass>>, Boolean>() {
                        @Override
                        public Boolean call(GenericResponse<ArrayList<CustomClass>> music) {
                            // A null response is dropped here and never reaches onNext.
                            return (music != null);
                        }
                    })
                    .map(new Func1<GenericResponse<ArrayList<CustomClass>>, ArrayList<CustomClass>>() {
                        @Override
                        public ArrayList<CustomClass> call(GenericResponse<ArrayList<CustomClass>> music) {
                            return music.getData();
                        }
                    })
                    .map(new Func1<ArrayList<CustomClass>, ArrayList<CustomClass>>() {
                        @Override
                        public ArrayList<CustomClass> call(ArrayList<CustomClass> list) {
                            // Runs on the new thread chosen by subscribeOn, so the database query
                            // in markSavedAndSort stays off the main thread; a null data list
                            // becomes an empty list here.
                            return markSavedAndSort(list);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (mode == 0) {
                                binding.getRoot().setVisibility(View.GONE);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CodeEventRelay<ArrayList<CustomClass>>() {
                        @Override
                        public void onNext(ArrayList<CustomClass> list) {
                            super.onNext(list);

                            // An empty list, including one built from null data, sends mode 0
                            // back; mode 1 simply stays empty.
                            if (null != list && list.size() > 0) {
                                if (null != adapter) {
                                    adapter.setItems(list);
                                    if (mode == 0) {
                                        binding.getRoot().setVisibility(View.VISIBLE);
                                    }
                                    // keep copies of the items to detect selection changes later
                                    musicList = new ArrayList<>(list.size());

                                    for (CustomClass m : list) {
                                        musicList.add(m.copy());
                                    }
                                }
                            } else {
                                if (mode == 0) {
                                    goBack();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);

                            if (mode == 0) {
                                goBack();
                            }
                        }
                    });
        }
    }

    /**
     * Marks every item whose class id matches a saved CustomizedMusicList row as selected, then
     * sorts selected items first. Collections.sort is stable, so order within each group is kept:
     * items A, B, C, D with B and D saved become B, D, A, C. A null or empty input gives a new
     * empty list, and when nothing is saved the list is returned unchanged.
     */
    private ArrayList<CustomClass> markSavedAndSort(ArrayList<CustomClass> mList) {
        if (null != mList && mList.size() > 0) {
            CustomizedMusicListDao dao = DaoManager.getInstance().getSession().getCustomizedMusicListDao();
            List<CustomizedMusicList> list = dao.queryBuilder().list();

            if (list != null && list.size() > 0) {
                for (CustomClass music : mList) {
                    for (CustomizedMusicList savedList : list) {
                        if (music.getClassId() == savedList.getClassId()) {
                            music.setSelected(true);
                        }
                    }
                }

                // The comparator yields m2Val - m1Val, which is negative when only m1 is selected,
                // putting it first.
                Collections.sort(mList, new Comparator<CustomClass>() {
                    @Override
                    public int compare(CustomClass m1, CustomClass m2) {
                        if (null != m1 && null != m2) {
                            int m1Val = m1.isSelected() ? 1 : 0;
                            int m2Val = m2.isSelected() ? 1 : 0;

                            return m2Val - m1Val;
                        }
                        return 0;
                    }
                });
                return mList;
            } else {
                return mList;
            }
        }
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_customized_music_list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupViews() {
        switch (mode) {
            case 0:
                binding.backButton.setVisibility(View.GONE);
                binding.headerTitle.setVisibility(View.GONE);
                binding.headerBar.setVisibility(View.GONE);
                binding.skipButton.setVisibility(View.VISIBLE);

                setTopMargin(R.dimen.splash_MT);
                break;

            case 1:
                binding.backButton.setVisibility(View.VISIBLE);
                binding.headerTitle.setVisibility(View.VISIBLE);
                binding.headerBar.setVisibility(View.VISIBLE);
                binding.skipButton.setVisibility(View.GONE);

                setTopMargin(R.dimen.common_size_76dp);
                break;
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getAppContext(), R.anim.grid_layout_animation_from_bottom);
        // HORIZONTAL orientation makes spanCount the row count, so items fill a column of three
        // before moving right.
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);

        manager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(manager);

        binding.recyclerView.setLayoutAnimation(controller);

        // Staggers items vertically: within a column the top offset falls by one bottom unit per
        // row, and columns alternate between the raised even pattern and the lowered odd pattern.
        // The first column also gets the 22dp dimension as its left inset instead of side.
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildLayoutPosition(view);
                int totalCount = parent.getChildCount();

                int side = (int) getResources().getDimension(R.dimen.common_size_8dp);
                int top = (int) getResources().getDimension(R.dimen.common_size_22dp);
                int bottom = (int) getResources().getDimension(R.dimen.activity_vertical_margin);

                if (mode == 1) {
                    // Mode 1 uses 40% of the vertical margin as its step unit, making the stagger
                    // shallower.
                    bottom = (int) (0.4f * bottom);
                }

                // The value counts columns, not rows: with horizontal orientation each run of
                // spanCount positions is one column. Example: position 7 gives 7 / 3 = 2, an even
                // column that is not the first, and 7 % 3 = 1, so its offsets are side, bottom *
                // 2, side, 0.
                int currentRow = itemPosition / spanCount;

                boolean even = currentRow % 2 == 0;

                if (even) {
                    if (currentRow == 0) {
                        switch (itemPosition % spanCount) {
                            case 0:
                                outRect.set(top, bottom * 3, side, 0);
                                break;
                            case 1:
                                outRect.set(top, bottom * 2, side, 0);
                                break;
                            case 2:
                                outRect.set(top, bottom * 1, side, 0);
                                break;
                        }
                    } else {
                        switch (itemPosition % spanCount) {
                            case 0:
                                outRect.set(side, bottom * 3, side, 0);
                                break;
                            case 1:
                                outRect.set(side, bottom * 2, side, 0);
                                break;
                            case 2:
                                outRect.set(side, bottom * 1, side, 0);
                                break;
                        }
                    }
                } else {
                    switch (itemPosition % spanCount) {
                        case 0:
                            outRect.set(side, 0, side, 0);
                            break;
                        case 1:
                            // Negative top offsets pull these items upward into the space above
                            // them.
                            outRect.set(side, -bottom * 1, side, 0);
                            break;
                        case 2:
                            outRect.set(side, -bottom * 2, side, 0);
                            break;
                    }
                }
            }
        });

        adapter = new CustomizedMusicAdapter(mode);

        if (mode == 0) {
            // In mode 0 the save button is enabled only while at least one item is selected; the
            // loop returns at the first selected item it finds.
            adapter.setOnSelectionChangedListener(new CustomizedMusicAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(List<CustomClass> list) {
                    for (CustomClass m : list) {
                        if (m.isSelected()) {
                            if (!binding.customizedButton.isEnabled()) {
                                binding.customizedButton.setEnabled(true);
                            }
                            return;
                        }
                    }
                    binding.customizedButton.setEnabled(false);
                }
            });
        } else {
            // Mode 1 keeps the button enabled even with nothing selected, so a save can clear
            // every stored category.
            binding.customizedButton.setEnabled(true);
        }

        // The adapter is attached 200 ms after setup, then notified and the layout animation
        // scheduled, so items already given to the adapter by then appear with the animation.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.getAdapter().notifyDataSetChanged();

                binding.recyclerView.scheduleLayoutAnimation();
            }
        }, 200);

        binding.skipButton.setOnClickListener(this);
        binding.customizedButton.setOnClickListener(this);
        binding.skipButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Sets the header's top margin from a dimension resource, creating wrap_content
     * ConstraintLayout params if the header has none; existing params must be
     * ConstraintLayout.LayoutParams or the cast throws.
     */
    private void setTopMargin(int id) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();

        if (null == params) {
            params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }

        params.topMargin = (int) getResources().getDimension(id);
        binding.headerLayout.setLayoutParams(params);
    }

    /**
     * Replaces all stored categories with the selected items in list. Subscription runs bottom-up:
     * the progress-spinner doOnSubscribe fires first on the calling main thread, then subscribeOn
     * moves to a new thread where deleteAll runs before any item is emitted.
     */
    private void saveCustomizedMusic(List<CustomClass> list) {
        final CustomizedMusicListDao dao = DaoManager.getInstance().getSession().getCustomizedMusicListDao();

        Observable.from(list)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dao.deleteAll();
                    }
                })
                .filter(new Func1<CustomClass, Boolean>() {
                    @Override
                    public Boolean call(CustomClass m) {
                        return m.isSelected();
                    }
                })
                .map(new Func1<CustomClass, CustomizedMusicList>() {
                    @Override
                    public CustomizedMusicList call(CustomClass m) {
                        return new CustomizedMusicList(m.getClassId(), m.getTitle());
                    }
                })
                .buffer(list.size())
                .flatMap(new Func1<Iterable<CustomizedMusicList>, Observable<Iterable<CustomizedMusicList>>>() {
                    @Override
                    public Observable<Iterable<CustomizedMusicList>> call(Iterable<CustomizedMusicList> list) {
                        return dao.rx().insertInTx(list);
                    }
                })
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.buttonLabel.setVisibility(View.GONE);
                    }
                })
                .subscribe(new SimpleSubscriber<Iterable<CustomizedMusicList>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.progressBar.setVisibility(View.GONE);
                        binding.buttonLabel.setVisibility(View.VISIBLE);

                        binding.getRoot().setVisibility(View.GONE);
                        // Drops the cached videos stored under the local custom playlist id, so
                        // that playlist's videos are not reused after the selection changed.
                        YouTubeVideoCache.getInstance().removeVideos(IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);

                        openPlaylistFragment();
                    }

                    @Override
                    public void onNext(Iterable<CustomizedMusicList> customizedMusicLists) {
                        super.onNext(customizedMusicLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        goBack();
                        binding.progressBar.setVisibility(View.GONE);
                        binding.buttonLabel.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Mode 0 just goes back. Mode 1 returns to an existing LiteYoutubePlayListFragment if it is on
     * top, or starts a new one for the customized type, and then posts CUSTOM_MUSIC_CHANGED.
     */
    private void openPlaylistFragment() {
        if(mode == 0) {
            goBack();
        } else {
            Bundle path = NavigationUtils.createYoutubeArguments(new CustomizedSecondType(), 0, 2);
            ISupportFragment topFragment = getTopFragment();

            if(null != topFragment && topFragment instanceof LiteYoutubePlayListFragment) {
                goBack();
            } else {
                start(LiteYoutubePlayListFragment.newInstance(path));
            }
            EventBus.getInstance().post(new TextIndex("CUSTOM_MUSIC_CHANGED", mode));
        }
    }

    /**
     * Compares selection flags index by index and returns true at the first position that differs.
     * It relies on l2 keeping the order of the snapshot and having at least as many items as l1;
     * the snapshot holds copies, so their flags keep the loaded state while the user toggles
     * items.
     */
    private boolean hasChangedSelection(List<CustomClass> l1, List<CustomClass> l2) {
        for (int i = 0; i < l1.size(); i++) {
            if (l1.get(i).isSelected() != l2.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }
}
