/*
 * Shows a list of music entities passed in through the fragment arguments, drops local MP3s and
 * already downloaded items, lets the user pick songs, and queues the picks for download.
 * onViewCreated sets up the DAOs, toolbar and list before loading, because the load's completion
 * hands the musicEntities field to the adapter. Selection lives on each MusicEntity through
 * setSelect, and the click handlers keep the title count, the select-all checkbox and the OK
 * button in step with it. OK runs downloadAll, then an optional quality dialog, then
 * downloadSelected, which links new songs to the download playlist, enqueues them with LikeManager
 * and closes the screen.
 */
package free.music.lite.offline.music.like.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.business.video.VideoResolution2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ActivityLiteYoutubeLikeAllBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.like.adapter.LikeRecyclerAdapter;
import free.music.lite.offline.music.like.fragment.StreamQualityDialog;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ToastUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LitePlayListLikeAllActivity extends BaseFragment<ActivityLiteYoutubeLikeAllBinding> implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private MusicStore musicStore;
    /**
     * Download playlist, looked up on first use inside downloadSelected and reused for the rest of
     * the fragment's life.
     */
    private PlayList playList;
    private PlayListDao playListDao;


    private LikeRecyclerAdapter adapter;
    protected List<MusicEntity> musicEntities = new ArrayList<>();
    private PlayMusicTableDao playMusicDao;

    /**
     * The list is stored under the same key that loadSelectedMusic reads, so both must change
     * together.
     */
    public static LitePlayListLikeAllActivity newInstance(ArrayList<? extends MusicEntity> datas) {
        LitePlayListLikeAllActivity fragment = new LitePlayListLikeAllActivity();
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_download_all", datas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView must run before loadSelectedMusic, since the load's onCompleted calls
        // setItems on the adapter it creates.
        initDaos();
        setupToolbar();
        initRecyclerView();
        loadSelectedMusic();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_youtube_like_all;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The checkbox state before the click picks the direction. If it was checked,
                // every item is deselected and the title shows 0. If not, all are selected. For
                // example, 5 unchecked items become 5 selected with the title showing 5, the box
                // checked and OK enabled. An empty or null list changes nothing.
                boolean selectAll = binding.selectAllCheckBox.isChecked();
                List<MusicEntity> items = adapter.getItems();
                if (items != null && items.size() > 0) {
                    for (MusicEntity item : items) {
                        item.setSelect(!selectAll);
                    }
                    adapter.notifyDataSetChanged();
                    updateTitle(getString(R.string.play_list_song_selected_lite, selectAll ? 0 : items.size()));
                    binding.selectAllCheckBox.setChecked(!selectAll);
                    binding.okBtn.setEnabled(!selectAll);
                }
                break;
            case R.id.ok_btn:
                downloadAll();
                break;

        }
    }


    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the tapped item, then recounts every item instead of keeping a running total. For
        // example, with 3 of 4 selected, tapping the fourth gives a count of 4, so select-all is
        // checked and OK is enabled. Tapping one again gives 3, which unchecks it.
        adapter.getItem(position).setSelect(!adapter.getItem(position).isSelected());
        adapter.notifyItemChanged(position);

        List<MusicEntity> items = adapter.getItems();
        int selectCount = 0;
        for (MusicEntity item : items) {
            if (item.isSelected()) {
                selectCount++;
            }
        }
        adapter.notifyDataSetChanged();
        updateTitle(getString(R.string.play_list_song_selected_lite, selectCount));
        binding.selectAllCheckBox.setChecked(selectCount == adapter.getItemCount());
        binding.okBtn.setEnabled(selectCount > 0);
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    private void showStreamQualityDialog() {
        // When auto quality is off, the download waits for the user's choice in the dialog.
        // Otherwise it starts at once with a null resolution, which leaves each song's quality
        // untouched.
        if (!DataManager.isStreamLikeAutoQuality()) {
            StreamQualityDialog streamQualityDialog = new StreamQualityDialog();
            streamQualityDialog.setSelectedQuality(1);
            streamQualityDialog.showDialog(getFragmentManager());
            streamQualityDialog.setOnQualityChangeListener(new StreamQualityDialog.OnQualityChangeListener() {
                @Override
                public void onQualitySelected(VideoResolution2 videoResolution) {
                    downloadSelected(videoResolution);
                }
            });
        } else {
            downloadSelected(null);
        }
    }

    private void initDaos() {
        DaoSession session = DaoManager.getInstance().getSession();
        playListDao = session.getPlayListDao();
        playMusicDao = session.getPlayMusicTableDao();
        musicStore = DbMusicStore.create();

    }

    /**
     * Missing arguments return with an empty list, while arguments without the list close the
     * screen through pop.
     */
    private void loadSelectedMusic() {
        Bundle args = getArguments();
        if (args == null) return;
        ArrayList<MusicEntity> musicEntityList = args.getParcelableArrayList("extra_download_all");
        if (musicEntityList == null) {
            pop();
            return;
        }
        // Items are added to the musicEntities field and never replace it. The adapter only
        // receives the field in onCompleted, after every list passed to onNext has been appended.
        Observable.from(musicEntityList).onBackpressureBuffer().filter(new
                Func1<MusicEntity, Boolean>() {
                    @Override
                    public Boolean call(MusicEntity musicEntity) {
                        // Every item starts unselected; local songs and already downloaded items are skipped
                        musicEntity.setSelect(false);
                        return musicEntity.getMusicType() != Music.MusicType.LOCAL_MP3 && !DownloadCheck.isDownloaded(musicEntity);
                    }
                }).buffer(100).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new SimpleSubscriber<List<MusicEntity>>() {

            // buffer(100) delivers the items that pass the filter in chunks. For example, 250
            // passing items arrive as lists of 100, 100 and 50, all appended on the main thread.
            @Override
            public void onNext(List<MusicEntity> musicEntities) {
                super.onNext(musicEntities);
                if (musicEntities != null && musicEntities.size() > 0) {
                    LitePlayListLikeAllActivity.this.musicEntities.addAll(musicEntities);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The adapter receives the field itself. Every item was reset to unselected, so
                // the title count of 0 set in initRecyclerView stays correct.
                adapter.setItems(musicEntities);
                adapter.notifyDataSetChanged();

            }
        });

    }


    private void initRecyclerView() {
        adapter = new LikeRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        binding.selectAllLayout.setOnClickListener(this);
        updateTitle(getString(R.string.play_list_song_selected_lite, 0));

        binding.okBtn.setOnClickListener(this);
        binding.okBtn.setEnabled(false);
    }

    /**
     * When the Wi-Fi-only preference is on and the network type equals 4, a tips dialog is shown
     * first. Its confirm button clears WIFI_DOWNLOAD_ONLY and calls downloadAll again. That second
     * pass reaches showStreamQualityDialog only if isWifiDownloadOnly now reports false.
     */
    private void downloadAll() {
        int netType = NetworkUtils.getNetworkType(getAppContext());
        if (DataManager.isWifiDownloadOnly() && netType == 4) {
            DialogHelper.showWifiTipsDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PrefUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    downloadAll();
                }
            });
        } else {
            showStreamQualityDialog();
        }
    }

    /**
     * On an io thread, keeps the selected items and turns each into a Music, saving non-Music
     * entities through musicStore. It then drops songs already in the download playlist and
     * inserts a link row for each remaining one. Finally, on the main thread, it enqueues the
     * songs with LikeManager in batches of up to 100.
     */
    private void downloadSelected(final VideoResolution2 videoResolution) {
        AdManager.getInstance().showAdIfChance(getAppContext(), "reward_mutiple_rate",
                R.array.down_intervatial_ad_ids);
        Observable.from(adapter.getItems()).onBackpressureBuffer().filter(new Func1<MusicEntity, Boolean>() {
            @Override
            public Boolean call(MusicEntity musicEntity) {
                return musicEntity.isSelected();
            }
        }).map(new Func1<MusicEntity, Music>() {
            @Override
            public Music call(MusicEntity musicEntity) {
                if (musicEntity instanceof Music) {
                    return (Music) musicEntity;
                }
                return musicStore.saveMusic(musicEntity, true);
            }
        }).filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                // Only songs that are not yet in the download playlist pass
                if (playList == null) {
                    // The first song triggers the playlist lookup. For later songs, resetMusics
                    // drops the cached list so getMusics reads it again and sees rows inserted
                    // earlier in this same run, so a song that appears twice is linked only once.
                    playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                            .unique();
                } else {
                    playList.resetMusics();
                }
                List<Music> musics = playList.getMusics();
                return null != musics && !musics.contains(music);
            }
        }).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                // Each new song gets a link row to the download playlist with a null id and the
                // current time in milliseconds. A chosen resolution is applied only to songs that
                // report quality support.
                PlayMusicTable playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(),
                        music.getMusicId(), 0, 0);
                playMusicDao.insert(playMusicTable);
                if (videoResolution != null) {
                    if (music.isSupportQuality()) {
                        music.setQuality(videoResolution.videoResolution);
                    }
                }
                return music;
            }
        }).buffer(100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<List<Music>>() {
            @Override
            public void onNext(List<Music> list) {
                super.onNext(list);
                for (Music music : list) {
                    LikeManager.getInstance().enqueue(music);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs once, after every batch has been enqueued.
                ToastUtils.showToast(R.string.download_add_to_download_lite);
            }
        });
        // Runs right after subscribing, so the screen closes while the io pipeline may still be
        // saving, linking and enqueuing songs.
        pop();
    }

    private void updateTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
