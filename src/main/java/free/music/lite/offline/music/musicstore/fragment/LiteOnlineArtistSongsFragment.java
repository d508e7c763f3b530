/*
 * Lists an artist's online songs in a paged list and lets the user play, queue, add to a playlist,
 * share or download them. The fragment is the view for a VideoPresenter built from the artist in
 * its arguments. onViewCreated starts the first load, the adapter's load-more callback asks for
 * later pages, and results come back through showVideos, showError and onComplete. Playing goes
 * through presenter.loadCachedMusic, whose Music list returns in showCachedMusic for the play
 * service. Downloads record pendingEntity and pass a storage-permission check whose results are
 * forwarded to OnlineArtistSongsPermissionHelper.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.binding.PlayAllListBinding;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.like.activity.LitePlayListLikeAllActivity;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.musicstore.presenter.VideoContract;
import free.music.lite.offline.music.musicstore.presenter.VideoPresenter;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LiteOnlineArtistSongsFragment extends BasePlayerFragment<PlayAllListBinding> implements
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, VideoContract.View2 {

    /**
     * Stays null when the fragment has no arguments, and the presenter is then built with null.
     */
    private OnlineArtist dataItem;
    private YouTubeSearchMusicAdapter adapter;
    private VideoPresenter presenter;
    /**
     * Entity of the most recent download request, set by downloadSong and read by likePendingSong;
     * nothing here clears it, so a later likePendingSong acts on the last one again.
     */
    private MusicEntity pendingEntity;

    /**
     * The artist travels under the "DATA" key that onCreate reads back, so OnlineArtist must be
     * Serializable.
     */
    public static LiteOnlineArtistSongsFragment newInstance(OnlineArtist artist) {
        LiteOnlineArtistSongsFragment fragment = new LiteOnlineArtistSongsFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the artist back under this same "DATA" key.
        bundle.putSerializable("DATA", artist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            dataItem = (OnlineArtist) arguments.getSerializable("DATA");
        }

        // Built in onCreate so it already exists when onViewCreated calls execute; it lives until
        // onDestroy releases it.
        presenter = new VideoPresenter(this, dataItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_songs;
    }

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.release();
    }

    @Override
    public void onClick(View view) {
        // Handles three buttons: retry in the empty view, the play-all bar and the download-all
        // button.
        switch (view.getId()) {
            case R.id.scan_audio_btn:
                // Repeats the first-load steps of onViewCreated: show the spinner, hide the empty
                // view, run the presenter again.
                binding.loadingLayout.loadingProgress.setVisibility(View.VISIBLE);
                binding.emptyView.emptyLayout.setVisibility(View.GONE);
                presenter.execute();
                break;
            case R.id.floating_bar:
                // Play-all starts at index 0; on an empty list getItem(0) yields null, so
                // playSongAt returns without playing.
                playSongAt(0);
                break;

            case R.id.floating_download:
                // The boolean from runWithPermission is stored as the activity state; downloadSong
                // and requestStoragePermission use the same pattern, and the dialog exits and
                // likePendingSong and onImportFinished set it back to false.
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        OnlineArtistSongsPermissionHelper.requestSongsPermission(LiteOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
        }
    }

    /**
     * Left empty because the presenter is created directly in onCreate.
     */
    @Override
    public void onValue(VideoContract.Presenter presenter) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClickListeners();
        setupEmptyView();
        setupAdapter();

        // First load: the spinner stays up until onComplete hides it.
        binding.loadingLayout.loadingProgress.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);
        presenter.execute();
    }

    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        // A non-empty page is appended, while null or an empty page ends paging. For example, a
        // first page of 20 items is added, and a later empty page calls loadMoreEnd so the footer
        // shows the no-more state.
        if (videos != null && videos.size() > 0) {
            adapter.addData(videos);
            // Only a pending load-more needs completing; the first page arrives without one.
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError() {
        // Only a failed load-more is reported in the footer. A failed first load changes nothing
        // here, so the empty view appears only when onComplete finds no items.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onComplete() {
        // Shows the empty view with its retry button when nothing was loaded, and hides the
        // spinner in either case.
        setEmptyViewVisible(adapter.getItemCount() <= 0);
        binding.loadingLayout.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showCachedMusic(final int position, final List<Music> data) {
        // An empty result plays nothing and posts no IntentHolder event.
        if (data.size() == 0) {
            return;
        }

        // Playback starts 300 ms later, so the service and presenter are checked again at that
        // time rather than now.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService == null || presenter == null) {
                    return;
                }

                playService.play(presenter.getVideoSource(), data, position);
            }
        }, 300);
        // Posted at once, before the delayed play runs.
        EventBus.getDefault().post(new IntentHolder());
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page comes back through showVideos, or through showError on failure.
        presenter.loadVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }

        // Playable entries play from their place in the whole list; others open the browse screen
        // with the same position and the presenter's video source.
        if (MusicUtils.isPlayable(entity)) {
            playSongAt(position);
        } else {
            NavigationUtils.openBrowseWithInteractor(getActivity(), position, presenter.getVideoSource());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Negative positions, such as a click on a row no longer bound to data, are ignored.
        if (position < 0) {
            return;
        }

        final MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.yt_item_menu:
            case R.id.ivMenu:
                BottomMenuDialog dialog = new BottomMenuDialog();
                ArrayList<RangeTask> list = new ArrayList<>();
                // "Play next" is offered when the download flag is on or the entity is already
                // playable.
                if (DataManager.isShieldDownloadEnabled() || MusicUtils.isPlayable(entity)) {
                    list.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                        @Override
                        public void run() {
                            playSong(entity);
                        }
                    });
                }

                list.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                    @Override
                    public void run() {
                        addToPlaylist(entity);
                    }
                });

                // Download is offered only with the flag on, for non-local entries not yet
                // downloaded.
                if (DataManager.isShieldDownloadEnabled()
                        && entity.getMusicType() != Music.MusicType.LOCAL_MP3
                        && !DownloadCheck.isDownloaded(entity)) {
                    list.add(new RangeTask(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                        @Override
                        public void run() {
                            downloadSong(entity);
                        }
                    });
                }

                list.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
                    @Override
                    public void run() {
                        // The share text embeds a fixed store link and does not depend on the
                        // chosen song.
                        String urlPlayStore = "https://app.appsflyer.com/<APP_ID>?pid=inappshare";
                        ShareUtils.share(getActivity(), getString(R.string.share_content_lite, urlPlayStore));
                    }
                });

                // The menu title is formatted with the entity's display title.
                dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, entity.getShowTitle()),
                        list, getFragmentManager());
                break;
            case R.id.iv_anim:
            // These icons download directly, skipping the menu and its flag checks.
            case R.id.yt_item_download:
                downloadSong(entity);
                break;
        }
    }

    /**
     * Resets the activity state before checking, so it is cleared even when no download is
     * pending. The pending entity is converted to Music by the presenter, and the result is handed
     * to LikeManager.startDownload.
     */
    public void likePendingSong() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (pendingEntity == null) {
            return;
        }

        presenter.loadMusicEntity(pendingEntity, new NamedEvent<Music>() {
            @Override
            public void onResult(Music key) {
                super.onResult(key);
                LikeManager.getInstance().startDownload(LiteOnlineArtistSongsFragment.this.getActivity(), key);
            }
        });
    }

    /**
     * Opens the like-all screen in the parent with every loaded entry; with no adapter yet, or an
     * empty list, only the state reset happens.
     */
    public void onImportFinished() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (adapter == null) {
            return;
        }

        List<MusicEntity> data = adapter.getData();
        if (data.size() > 0) {
            showFragmentInParent(LitePlayListLikeAllActivity.newInstance((ArrayList) data));
        }
    }

    /**
     * Cancel only resets the activity state, while confirm repeats the storage permission check
     * and runs the artist permission request.
     */
    public void requestStoragePermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object object) {
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        OnlineArtistSongsPermissionHelper.requestArtistPermission(LiteOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Both buttons reset the activity state; only confirm also opens the app settings.
     */
    public void onStoragePermissionDenied() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object object) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper receives this fragment, the request code and the grant results to act on.
        OnlineArtistSongsPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    private void bindClickListeners() {
        binding.floatingBar.setOnClickListener(this);
        binding.floatingDownload.setOnClickListener(this);

        // The play-all and download-all bar is shown only when the download flag is enabled.
        if (DataManager.isShieldDownloadEnabled()) {
            binding.playAllLayout.setVisibility(View.VISIBLE);
        } else {
            binding.playAllLayout.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // Starts empty; showVideos appends each page.
        adapter = new YouTubeSearchMusicAdapter(null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LiteLoadMoreView());
        // Load-more is tied to the RecyclerView and switched on last, after the adapter is bound.
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    private void setupEmptyView() {
        // The later setText overrides this label, so the button reads retry.
        binding.emptyView.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyView.scanAudioBtn.setOnClickListener(this);

        binding.emptyView.emptyLayout.setVisibility(View.GONE);
        // The background is cleared so only the empty-playlist image shows.
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);

        ((LinearLayout.LayoutParams)binding.emptyView.emptyText
                .getLayoutParams())
                .setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setText(R.string.retry);
    }

    /**
     * Needs a connected play service. The whole adapter list goes to the presenter with the
     * position, so showCachedMusic can start playback at that same index.
     */
    private void playSongAt(final int position) {
        if (playService == null) {
            return;
        }

        if (adapter.getItem(position) == null) {
            return;
        }

        presenter.loadCachedMusic(position, adapter.getData());
    }

    private void playSong(final MusicEntity entity) {
        if (playService == null) {
            return;
        }

        // A Music is queued as is; any other entity is first converted by the presenter, and the
        // result is queued in the callback.
        if (entity instanceof Music) {
            playService.playNext((Music) entity);
        } else {
            presenter.loadMusicEntity(entity, new NamedEvent<Music>() {
                @Override
                public void onResult(Music key) {
                    super.onResult(key);
                    playService.playNext(key);
                }
            });
        }
    }

    /**
     * Needs no play service, since it only opens the playlist picker in the parent with the
     * converted Music.
     */
    private void addToPlaylist(final MusicEntity entity) {
        presenter.loadMusicEntity(entity, new NamedEvent<Music>() {
            @Override
            public void onResult(Music key) {
                super.onResult(key);
                showFragmentInParent(LitePlayListSelectFragment.newInstance(key));
            }
        });
    }

    private void downloadSong(final MusicEntity entity) {
        // Saved before the permission check so likePendingSong can still reach the entity after
        // the check finishes.
        pendingEntity = entity;

        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                OnlineArtistSongsPermissionHelper.requestArtistPermission(LiteOnlineArtistSongsFragment.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void setEmptyViewVisible(boolean show) {
        binding.emptyView.emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showFragmentInParent(BaseFragment fragment) {
        Fragment parentFragment = getParentFragment();
        // A missing parent, or one that is not a BaseFragment, means the fragment is silently not
        // shown.
        if (parentFragment == null || !(parentFragment instanceof BaseFragment)) {
            return;
        }

        ((BaseFragment) parentFragment).start(fragment);
    }
}
