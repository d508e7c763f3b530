/*
 * Shows the songs of one playlist, taken from the fragment arguments, in a fragment with a
 * collapsing header, a paged list and a favorites toggle. onViewCreated reads the playlist, builds
 * the toolbar, list, empty view and header, then loads the first page. loadData asks the presenter
 * for results, appends each page to the adapter and then updates the loading overlay, empty view
 * and song count. Taps and row menus lead to playback, the playlist picker or a download, and
 * downloads go through the storage permission flow in PlayListPermissions. Bus events refresh
 * rows, reload local playlists or show the share dialog.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.binding.ActivityPlaylistBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.ItemMarker;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.like.activity.LitePlayListLikeAllActivity;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.ui.search.adapter.SearchAdapter;
import free.music.lite.offline.music.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.lite.offline.music.ui.search.presenter.SearchContract;
import free.music.lite.offline.music.ui.search.presenter.SearchPresenterImpl;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Despite the name this is a BasePlayerFragment, so it is built through newInstance and shown with
 * start()/pop() rather than as an activity.
 */
public class PlayListActivity extends BasePlayerFragment<ActivityPlaylistBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
        , SearchContract.View {

    /**
     * Read from the PLAY_LIST_DATA parcel in initArguments. Most setup methods dereference it, so
     * initArguments has to run before them.
     */
    private IOnlinePlayList playList;

    /**
     * Set by setupHeader when the playlist has no usable cover. The first loading pass in loadData
     * then rebuilds the header once and clears the flag.
     */
    private boolean coverNeedsRefresh;

    /**
     * Built in initArguments and replaced with a fresh instance when a local playlist changes, so
     * callbacks always use the current one.
     */
    private SearchContract.Presenter presenter;

    /**
     * The song chosen for download, kept across the asynchronous permission flow so
     * addSongToFavorites can still reach it afterwards.
     */
    private MusicEntity pendingMusic;

    protected BaseQuickAdapter<MusicEntity, BaseViewHolder> adapter;

    /**
     * The arguments are expected to carry the playlist parcel under PLAY_LIST_DATA; without it
     * initArguments calls pop().
     */
    public static PlayListActivity newInstance(Bundle arguments) {
        PlayListActivity fragment = new PlayListActivity();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    /**
     * The order matters: the playlist must exist before the list and empty view are built, and
     * loadData needs the adapter that setupRecyclerView creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        setupToolbar();
        setupRecyclerView();
        setupEmptyView();
        setupHeader();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the add and the remove path make the same presenter call. The button's selected
            // state is flipped locally instead of being read back from DaoManager.
            case R.id.iv_favorites:
                if (binding.ivFavorites.isSelected()) {
                    // The confirm dialog for removing a favorite is only built while the host
                    // activity is alive.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.cancel_favorite_list_title_lite)
                            .setMessage(R.string.cancel_favorite_list_des_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.addOnlinePlayList(playList);
                                    binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
                                }
                            })
                            .show();
                } else {
                    presenter.addOnlinePlayList(playList);
                    binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
                }
                break;
            // Reload with the loading overlay; this is how the empty view's button retries.
            case R.id.scan_audio_btn:
                loadData(true);
                break;
            case R.id.floating_bar:
                // Plays from the first row through the same path as a tap on row 0.
                playMusicAt(0);
                break;
            case R.id.floating_download:
                // The boolean returned by runWithPermission is stored through
                // setBaseActivityState, and the runnable starts the alternative storage request in
                // PlayListPermissions.
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        PlayListPermissions.requestStoragePermissionAlt(PlayListActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
            default:
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity music = this.adapter.getItem(position);
        if (music == null) {
            return;
        }
        // Playable rows start playback in place; any other row opens the browse screen with the
        // presenter's interactor and the tapped position.
        if (MusicUtils.isPlayable(music)) {
            playMusicAt(position);
        } else {
            NavigationUtils.openBrowseWithInteractor(getActivity(), position, presenter.getPlayListInteractor());
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // Negative positions are dropped before any adapter lookup.
        if (position < 0) {
            return;
        }
        MusicEntity musicEntity = this.adapter.getItem(position);
        if (musicEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivMenu:
            case R.id.yt_item_menu: {
                BottomMenuDialog dialog = new BottomMenuDialog();
                ArrayList<RangeTask> items = new ArrayList<>();
                // The menu is assembled from conditions. A playable row with shield download off
                // gets next, add and share. With shield download on, a non-LOCAL_MP3 row that is
                // not yet downloaded gets next, add, download and share.
                if (DataManager.isShieldDownloadEnabled() || MusicUtils.isPlayable(musicEntity)) {
                    items.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                        @Override
                        public void run() {
                            playNext(musicEntity);
                        }
                    });
                }
                items.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                    @Override
                    public void run() {
                        addToPlayList(musicEntity);
                    }
                });
                if (DataManager.isShieldDownloadEnabled()
                        && musicEntity.getMusicType() != Music.MusicType.LOCAL_MP3
                        && !DownloadCheck.isDownloaded(musicEntity)) {
                    items.add(new RangeTask(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                        @Override
                        public void run() {
                            downloadMusic(musicEntity);
                        }
                    });
                }
                items.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
                    @Override
                    public void run() {
                        ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite,
                                "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
                    }
                });
                // The dialog title is the formatted song title, and the menu is shown through the
                // fragment manager.
                dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, musicEntity.getShowTitle()), items, getFragmentManager());
                break;
            }
            case R.id.iv_anim:
            case R.id.yt_item_download:
                downloadMusic(musicEntity);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    public void showMusics(final int clickIndex, final List<Music> data) {
        // An empty list does nothing, so neither playback nor the IntentHolder event happens.
        if (data.size() != 0) {
            // Playback starts 300 ms later, and the service and presenter are checked again inside
            // the runnable because either can be gone by then. The IntentHolder event below is
            // posted at once, before playback begins.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playService != null && presenter != null)
                        playService.play(presenter.getPlayListInteractor(), data, clickIndex);
                }
            }, 300L);
            EventBus.getInstance().post(new IntentHolder());
        }
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder e) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventLiteMethod(NamedEvent event) {
        // Only local playlists react to these events; online ones ignore every name.
        if (playList == null || !playList.isLocalPlayList()) {
            return;
        }

        String name = event.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        switch (name) {
            case "ADD_MUSIC_EVENT":
            case "RECENT_PLAY_ADD_EVENT":
            case "RECENT_PLAY_UPDATE_EVENT":
            case "DELETE_MUSIC_EVENT":
                // A fresh presenter is attached to this view, the list is emptied, and
                // loadData(true) fetches it again from the start with the loading overlay. Any
                // other event name only rebuilds the header.
                presenter = new SearchPresenterImpl(playList);
                presenter.attachView(this);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                loadData(true);
                break;
            default:
                setupHeader();
                break;
        }
    }

    /**
     * The pending entity is converted to a Music asynchronously and then handed to
     * LikeManager.startDownload. The base activity state is reset first, even when nothing is
     * pending.
     */
    public void addSongToFavorites() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (pendingMusic == null) {
            return;
        }
        presenter.convertMusic(pendingMusic, new NamedEvent<Music>() {
            @Override
            public void onResult(Music e) {
                super.onResult(e);
                LikeManager.getInstance().startDownload(getActivity(), e);
            }
        });
    }

    public void openLikeAll() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        // Opens the like-all screen only when the list has at least one row, passing the adapter's
        // data list as the ArrayList it expects.
        if (adapter != null) {
            List<MusicEntity> data = adapter.getData();
            if (data.size() > 0) {
                start(LitePlayListLikeAllActivity.newInstance((ArrayList) data));
            }
        }
    }

    public void requestStoragePermission() {
        // A confirm dialog explains the storage need. Cancelling only resets the base activity
        // state, and confirming runs the permission request again through runWithPermission.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object extra) {
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        PlayListPermissions.requestStoragePermission(PlayListActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void onImportFinished() {
        // Uses the same storage message, but confirming sends the user to the app settings screen
        // instead of asking again.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object extra) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to PlayListPermissions, which dispatches it by request code.
        PlayListPermissions.onRequestPermissionsResult(PlayListActivity.this, requestCode, grantResults);
    }

    /**
     * Builds the empty view hidden; loadData's completion shows it when no rows were loaded. The
     * button's click goes to onClick, which reloads when its id is scan_audio_btn.
     */
    protected void setupEmptyView() {
        binding.emptyLayout.btnScanAudio.setText(R.string.play_list_add_music_lite);
        binding.emptyLayout.btnScanAudio.setOnClickListener(this);
        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);

        binding.emptyLayout.ivEmptyIcon.setBackground(null);
        binding.emptyLayout.ivEmptyIcon.setImageResource(R.mipmap.img_playlist_empty_lite);
        ((LinearLayout.LayoutParams) binding.emptyLayout.tvEmptyMessage.getLayoutParams()).setMargins(0, 0, 0, 0);
        binding.emptyLayout.tvEmptyMessage.setText(R.string.play_list_is_empty_lite);

        binding.emptyLayout.emptyHintView.setVisibility(View.GONE);

        // Online playlists relabel the button as retry, since reloading is all it does there.
        if (!playList.isLocalPlayList()) {
            binding.emptyLayout.btnScanAudio.setText(R.string.retry);
        }
    }

    protected void setEmptyViewVisible(boolean visible) {
        binding.emptyLayout.emptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            playList = (IOnlinePlayList) arguments.getParcelable("PLAY_LIST_DATA");
        }
        // A missing PLAY_LIST_DATA parcel leads to pop(), the same call the toolbar's navigation
        // button makes.
        if (playList == null) {
            pop();
        }
        // This step runs even after pop(), so the presenter is still created with whatever
        // playList holds.
        presenter = new SearchPresenterImpl(playList);
        presenter.attachView(this);
    }

    protected void setupHeader() {
        if (playList != null) {
            Object cover = playList.getDisPlayCoverLiteMethod();
            // A null cover or an empty cover string both count as missing, so a later loading pass
            // can redraw the header.
            if (cover == null || cover instanceof String && TextUtils.isEmpty((String) cover)) {
                coverNeedsRefresh = true;
            }

            // The background falls back to a color resource when the cover is null. Placeholder,
            // error and fallback all use that same color, blurred by BlurTransformation.
            GlideApp.with(this)
                    .load(cover == null ? Integer.valueOf(R.color.black_10p_color) : cover)
                    .apply(new RequestOptions().placeholder(R.color.black_10p_color).error(R.color.black_10p_color).transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.ivHeaderBackground);

            // Both placeholder calls set the same option, so the later default image wins over the
            // color. A failed load still shows the color.
            GlideApp.with(this)
                    .load(playList.getDisPlayCoverLiteMethod())
                    .apply(new RequestOptions().error(R.color.black_10p_color).placeholder(R.color.black_10p_color).placeholder(R.mipmap.img_secound_default_img_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.header.ivCover);

            binding.header.tvName.setText(playList.getDisPlayNameLiteMethod());

            setToolbarTitle(playList.getDisPlayNameLiteMethod());

            binding.ivFavorites.setVisibility(View.VISIBLE);
            // The favorite state comes from the local DAO each time the header is rebuilt.
            boolean isFavorite = DaoManager.getInstance().containsOnlinePlayList(playList);
            binding.ivFavorites.setSelected(isFavorite);
            binding.ivFavorites.setOnClickListener(this);

            updateMusicCount();
        }

        boolean external = MusicUtils.shouldUseExternalPlayer();
        binding.actionContainer.setVisibility(external ? View.GONE : View.VISIBLE);
        if (external) {
            // Move the favorites button into the bottom end corner of the collapsing toolbar
            binding.actionContainer.removeView(binding.ivFavorites);
            // The button is removed from both possible parents because setupHeader can run again;
            // addView would throw if the view still had a parent.
            binding.collapsingToolbar.removeView(binding.ivFavorites);

            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            // The size_8dp dimension is used for the start, end and bottom margins.
            int margin = (int) getContext().getResources().getDimension(R.dimen.common_size_8dp);
            lp.setMargins(margin, 0, margin, margin);

            binding.ivFavorites.setLayoutParams(lp);
            binding.collapsingToolbar.addView(binding.ivFavorites);
        }
    }

    protected void loadData(final boolean showLoading) {
        if (playList == null) {
            return;
        }

        // With no more pages, loadMoreEnd is called with gone set when at most five items exist.
        // For example, 3 items hide the footer entirely, while 20 items show the end-of-list
        // footer.
        if (!presenter.hasMore()) {
            adapter.loadMoreEnd(adapter.getItemCount() <= 5);
            return;
        }

        // Only full reloads show the overlay; paging calls pass false and rely on the adapter's
        // load-more footer.
        if (showLoading) {

            binding.loadingLayout.loadingContainer.setVisibility(View.VISIBLE);

            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        }
        presenter.getSearchResults().subscribe(new SimpleSubscriber<List<MusicEntity>>() {

            @Override
            public void onNext(List<MusicEntity> data) {
                super.onNext(data);

                // A non-empty page is appended and finishes any pending load-more. An empty or
                // null page marks the list as ended.
                if (data != null && data.size() > 0) {
                    adapter.addData(data);
                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError and onCompleted are exclusive in this subscriber contract, so
                // onCompleted is called here to hide the overlay and update the empty view and
                // count on failure too.
                super.onError(e);
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                adapter.notifyDataSetChanged();
                onCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The response can arrive after the fragment is detached, when binding and
                // getString are no longer usable.
                if (!isAdded()) {
                    return;
                }
                setEmptyViewVisible(adapter.getItemCount() <= 0);
                binding.loadingLayout.loadingContainer.setVisibility(View.GONE);

                updateMusicCount();

                // Runs only on full reloads, so a missing cover is retried once after data arrives
                // and not on every page.
                if (coverNeedsRefresh && showLoading) {
                    setupHeader();
                    coverNeedsRefresh = false;
                }
            }
        });
    }

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onValue(SearchContract.Presenter presenter) {
    }

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void addToPlayList(final MusicEntity musicEntity) {
        // A Music can be passed straight to the picker; any other entity is first converted by the
        // presenter, and the picker opens in its callback.
        if (musicEntity instanceof Music) {
            start(LitePlayListSelectFragment.newInstance((Music) musicEntity));
        } else {
            presenter.convertMusic(musicEntity, new NamedEvent<Music>() {
                @Override
                public void onResult(Music e) {
                    super.onResult(e);
                    PlayListActivity.this.start(LitePlayListSelectFragment.newInstance(e));
                }
            });
        }
    }

    private BaseQuickAdapter<MusicEntity, BaseViewHolder> createAdapter(IOnlinePlayList playList) {
        if (playList == null) {
            throw new IllegalStateException("playlist can't null");
        }
        // SOUND_CLOUD playlists use SearchAdapter with holder_search_item; every other type uses
        // the other adapter. Both start with null data.
        if (playList.getPlayListType() == OnlinePlayList.OnlinePlayListType.SOUND_CLOUD) {
            return new SearchAdapter(R.layout.holder_search_item, null);
        } else {
            return new YouTubeSearchMusicAdapter(null);
        }
    }

    /**
     * A count of -1 leaves the current text untouched; for example, 12 is shown through the
     * play_list_count_lite format.
     */
    private void updateMusicCount() {
        int musicCount = playList.getMusicCount();
        if (musicCount != -1) {
            binding.header.tvMusicCount.setText(getString(R.string.play_list_count_lite, musicCount));
        }
    }

    private void setupToolbar() {
        ((ConstraintLayout.LayoutParams) binding.header.tvMusicCount.getLayoutParams()).topToBottom = binding.header.tvName.getId();

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The ratio is the absolute offset divided by the total scroll range. With a range
                // of 300 and an offset of -150 it is 0.5, so the title is half opaque and the
                // header half faded. Fully expanded, the title is transparent and the header
                // opaque.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustAlpha(-1, Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));
                float alpha = 1 - Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.ivHeaderBackground.setAlpha(alpha);
                binding.header.headerInfo.setAlpha(alpha);
            }
        });
        binding.floatingBar.setOnClickListener(this);
        // The download button stays hidden and without a listener unless shield download is
        // enabled.
        if (DataManager.isShieldDownloadEnabled()) {
            binding.floatingDownload.setVisibility(View.VISIBLE);
            binding.floatingDownload.setOnClickListener(this);
        }
    }

    private void setupRecyclerView() {
        //Create adapter
        adapter = createAdapter(playList);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LiteLoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        // Disable loadMore for local playlist
        adapter.setEnableLoadMore(!playList.isLocalPlayList());
    }

    /**
     * Requires a bound play service and a row at the index. The presenter then receives the index
     * together with the whole adapter list.
     */
    private void playMusicAt(int index) {
        if (playService != null) {
            MusicEntity item = adapter.getItem(index);
            if (item == null) {
                return;
            }
            presenter.showMusicList(index, adapter.getData());
        }
    }

    private void downloadMusic(MusicEntity musicEntity) {
        // Stored before the permission request, since the permission callbacks only have access to
        // the field.
        pendingMusic = musicEntity;
        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                PlayListPermissions.requestStoragePermission(PlayListActivity.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void playNext(MusicEntity musicEntity) {
        // Does nothing without a play service. Non-Music entities are converted first, so queueing
        // happens in the conversion callback.
        if (playService != null) {
            if (musicEntity instanceof Music) {
                playService.playNext((Music) musicEntity);
            } else {
                presenter.convertMusic(musicEntity, new NamedEvent<Music>() {
                    @Override
                    public void onResult(Music e) {
                        super.onResult(e);
                        playService.playNext(e);
                    }
                });
            }
        }
    }

    /**
     * Delivered on the main thread because it may show a dialog; it only works when the host is a
     * BaseActivity.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventLiteMethod(ItemMarker event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).tryShowShareDialog();
        }
    }
}
