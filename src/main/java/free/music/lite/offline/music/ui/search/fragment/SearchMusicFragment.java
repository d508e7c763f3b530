/*
 * Shows music search results from the source the presenter picks, or SoundCloud when there is no
 * presenter, and lets the user play, queue, add to a playlist or download each item. Two load
 * paths share one adapter. refresh(clean) runs the paged remote search: a clean call clears the
 * list and starts over, and a non-clean call appends the next page when load-more asks for one.
 * loadMore runs a keyword search whose result replaces the list and switches paging off, and
 * setResultVisible chooses between the two. Items that are not yet Music are passed through
 * searchInteractor.save first, and download taps go through the storage-permission flow that ends
 * in onImportFinished.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;

import rx.Subscription;

import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.ui.search.SearchFactory;
import free.music.lite.offline.music.ui.search.SearchFactory.SearchSource;
import free.music.lite.offline.music.ui.search.interactor.MusicSearcher;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Page search results of Musics
 */
public class SearchMusicFragment extends BaseSearchFragment {

    /**
     * Holds only the subscription started by loadMore; refresh does not store its subscriptions,
     * so cancelling this one never stops a remote page load.
     */
    private Subscription searchSubscription;
    private MusicSearcher searchInteractor;
    private BaseQuickAdapter adapter;
    private TextView headerTitle;
    private ImageView headerIcon;

    /**
     * Keyword of the last clean refresh that got past the offline check; an offline repeat of that
     * same keyword is answered with the error view and sends no request.
     */
    private String lastKeyword;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to SoundCloud when no presenter is attached, so the interactor, adapter and
        // header still match a known source.
        SearchSource searchSource = SearchSource.SOUND_CLOUD;
        if (presenter != null) {
            searchSource = presenter.getSearchSource();
        }
        searchInteractor = SearchFactory.createMusicInteractor(searchSource);
        adapter = SearchFactory.createMusicAdapter(searchSource);
        View headerView = null;
        // Only SoundCloud gets the header, so headerTitle and headerIcon stay null for other
        // sources; every onComplete checks headerTitle before touching either view.
        if (searchSource == SearchSource.SOUND_CLOUD) {
            headerView = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = (TextView) headerView.findViewById(R.id.tv_header);
            headerIcon = (ImageView) headerView.findViewById(R.id.iv_header);
            // For SoundCloud a search requested before this page existed starts here. Other
            // sources start a fresh remote search straight away below.
            if (presenter != null && presenter.isSearchPending() && !TextUtils.isEmpty(presenter.getKeyword())) {
                presenter.setSearchPending(false);
                refresh(true);
            }
        } else {
            refresh(true);
        }
        // Runs after the refresh calls above; refresh only needs adapter, which was assigned
        // before the branch.
        setupAdapter(adapter, headerView);
    }

    @Override
    protected void loadMore() {
        // The callbacks below use the adapter, presenter and binding, so nothing starts while
        // detached or before onViewCreated has built them.
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }
        // Cancels a search still in flight so an older result cannot replace the list after a
        // newer keyword's result.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = searchInteractor.search(presenter.getKeyword())
                .subscribe(new SimpleSubscriber<List<MusicEntity>>() {
                    @Override
                    public void onNext(List<MusicEntity> result) {
                        super.onNext(result);
                        // A non-empty result replaces the whole list and turns load-more off, so
                        // no refresh(false) page is appended to it. An empty result clears the
                        // list and sets the presenter flag, but does not show the empty container.
                        if (result != null && result.size() > 0) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
                            presenter.setLocalResultEmpty(false);
                            adapter.replaceData(result);
                            adapter.setEnableLoadMore(false);
                        } else {
                            //display empty view
                            presenter.setLocalResultEmpty(true);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calls onComplete by hand so that a failed search still hides the spinner
                        // and shows the local header before the presenter is told the result is
                        // empty.
                        onComplete();
                        presenter.setLocalResultEmpty(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerTitle != null) {
                            headerTitle.setText(R.string.play_list_local_result_lite);
                            headerIcon.setImageResource(R.mipmap.ic_local_search_lite);
                        }
                    }
                });
    }

    @Override
    protected void refresh(final boolean clean) {
        if (!isAdded() || presenter == null) {
            return;
        }
        if (clean) {
            // offline with the same keyword: show loading briefly, then the error view
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastKeyword, presenter.getKeyword())) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.resultList.setVisibility(View.GONE);
                binding.loadingLayout.loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.resultList.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        showErrorView();
                    }
                }, 100);

                return;
            }
            lastKeyword = presenter.getKeyword();
        }
        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        if (clean) {
            // The keyword field is fixed only on a clean call, so later page loads keep querying
            // the same keyword even if the presenter's keyword changes in the meantime.
            keyword = presenter.getKeyword();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Re-enables load-more on every call, undoing the switch-off done by a loadMore result.
        adapter.setEnableLoadMore(true);
        searchInteractor.search(clean, keyword)
                .subscribe(new SimpleSubscriber<List<MusicEntity>>() {
                    @Override
                    public void onNext(List<MusicEntity> result) {
                        // The response can arrive after the fragment is detached, when the binding
                        // and resources can no longer be used.
                        if (!isAdded()) {
                            return;
                        }
                        if (result != null && result.size() > 0) {
                            // A first page replaces any rows that are left, while a later page is
                            // appended after the existing rows.
                            if (clean) {
                                adapter.replaceData(result);
                            } else {
                                adapter.addData(result);
                            }
                            // Clears the adapter's load-more spinner once a page has arrived.
                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // Nothing on a clean search shows the empty view with a message for
                            // the source. Nothing on a later page calls loadMoreEnd, which marks
                            // the list as having no more pages.
                            if (clean) {
                                //display empty view
                                binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                                boolean isSoundCloud = presenter.getSearchSource() == SearchSource.SOUND_CLOUD;
                                showMessage(getString(isSoundCloud ? R.string.search_sound_cloud_empty_content_lite :
                                        R.string.search_youtube_empty_content_lite, presenter.getKeyword()));
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // On success and on error (which calls this at its end), the spinner is
                        // hidden and the header shows the SoundCloud label.
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerTitle != null) {
                            headerTitle.setText(R.string.play_list_soundcloud_result_lite);
                            headerIcon.setImageResource(R.mipmap.ic_soundcloud_lite);
                        }
                        // The "first_search" preference defaults to true, so the tips dialog
                        // appears after the first clean search and then never again once the flag
                        // is stored as false.
                        if (clean && PrefUtils.getBoolean("first_search", true)) {
                            DialogHelper.showSearchTipsDialog(getActivity());
                            PrefUtils.putBoolean("first_search", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded()) {
                            return;
                        }
                        // A failed page load marks load-more as failed. A failed clean search
                        // shows the empty container with a download tip when shield download is
                        // enabled, and the error view otherwise.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        if (clean) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);
                            if (DataManager.isShieldDownloadEnabled()) {
                                binding.emptyLayout.emptyText.setText(TipSpanCache.getInstance().getTipSpan(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                            } else {
                                showErrorView();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // Reuses onComplete to hide the spinner, set the header and, on a clean
                        // search, possibly show the first-search tips.
                        onComplete();
                    }
                });
    }

    @Override
    public void clearResults() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setResultVisible(boolean visible) {
        // Visible runs the loadMore keyword search. Not visible starts a fresh clean remote
        // refresh.
        if (visible) {
            loadMore();
        } else {
            refresh(true);
        }
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder data) {
        // Every MusicHolder event redraws all rows; the adapter is null until onViewCreated has
        // run.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.iv_anim:
            case R.id.yt_item_download:
                // The tapped position is kept because onImportFinished reads the item at that
                // position after the permission flow, not at tap time.
                clickedPosition = position;
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissions.requestStoragePermission(SearchMusicFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                break;
            case R.id.ivMenu:
            case R.id.yt_item_menu:
                showItemMenu(adapter, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Taps are ignored until a play service is available.
        if (playService == null) {
            return;
        }
        Object object = adapter.getItem(position);
        if (object instanceof MusicEntity) {
            final MusicEntity musicEntity = (MusicEntity) object;
            if (musicEntity instanceof Music) {
                final Music music = (Music) object;
                // A playable Music item posts IntentHolder and plays. Otherwise its path is opened
                // as a YouTube watch page in the browser.
                if(MusicUtils.isPlayable((MusicEntity) music)) {
                    EventBus.getDefault().post(new IntentHolder());
                    playService.play(music);
                } else {
                    NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
            } else {
                // Any other entity is saved as Music first. If it is already in the play queue,
                // playback jumps to its index rather than adding it again.
                searchInteractor.save(musicEntity, new NamedEvent<Music>() {
                    @Override
                    public void onResult(Music music) {
                        super.onResult(music);
                        List<Music> playList = playService.getQueue();
                        if (playList != null && playList.size() > 0 && playList.contains(music)) {
                            int index = playService.indexOf(playList, music);
                            playService.playAt(index);
                            EventBus.getDefault().post(new IntentHolder());
                        } else {
                            if(MusicUtils.isPlayable((MusicEntity) music)) {
                                playService.play(music);
                                EventBus.getDefault().post(new IntentHolder());
                            } else {
                                NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more request fetches the next page through a non-clean refresh.
        refresh(false);
    }

    private void showItemMenu(final BaseQuickAdapter adapter, final int position) {
        Object object = adapter.getItem(position);
        if (object instanceof MusicEntity) {
            final MusicEntity musicEntity = (MusicEntity) object;
            final BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<RangeTask> menuList = new ArrayList<>();
            // "Play next" is offered only when shield download is enabled or the item is playable.
            // "Add to playlist" is always offered.
            if(DataManager.isShieldDownloadEnabled() || MusicUtils.isPlayable(musicEntity)) {
                menuList.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            if (musicEntity instanceof Music) {
                                playService.playNext((Music) musicEntity);
                            } else {
                                // Entities that are not yet Music are saved first, and the saved
                                // Music is what gets queued.
                                searchInteractor.save(musicEntity, new NamedEvent<Music>() {
                                    @Override
                                    public void onResult(Music music) {
                                        super.onResult(music);
                                        playService.playNext(music);
                                    }
                                });
                            }
                        }
                    }
                });
            }
            menuList.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    if (musicEntity instanceof Music) {
                        FragmentActivity activity = getActivity();
                        // The playlist picker opens only when the host activity is
                        // LiteMainActivity; otherwise the tap does nothing.
                        if(activity instanceof LiteMainActivity) {
                            LiteMainActivity mainActivity = (LiteMainActivity) activity;
                            mainActivity.start(LitePlayListSelectFragment.newInstance((Music) musicEntity));
                        }
                    } else {
                        searchInteractor.save(musicEntity, new NamedEvent<Music>() {
                            @Override
                            public void onResult(Music music) {
                                super.onResult(music);
                                FragmentActivity activity = getActivity();
                                if(activity instanceof LiteMainActivity) {
                                    LiteMainActivity mainActivity = (LiteMainActivity) activity;
                                    mainActivity.start(LitePlayListSelectFragment.newInstance(music));
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }
                        });
                    }
                }
            });
            dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, musicEntity.getShowTitle()), menuList, getFragmentManager());
        }
    }

    /**
     * As an int field this starts at 0, so an import finishing before any download tap targets the
     * first row whenever the list is not empty.
     */
    private int clickedPosition;

    public void onImportFinished() {
        // Resets the base activity state first, whether or not a download follows.
        PermissionUtils.setBaseActivityState(getActivity(), false);
        // The list can change while the permission flow runs, so the stored position is
        // bounds-checked before use; an out-of-range position does nothing.
        if (clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            Object object = adapter.getItem(clickedPosition);
            if (object instanceof MusicEntity) {
                final MusicEntity musicEntity = (MusicEntity) object;
                // Items that are already downloaded are skipped. Others are saved and then passed
                // to LikeManager.startDownload.
                if (!DownloadCheck.isDownloaded(musicEntity)) {
                    searchInteractor.save(musicEntity, new NamedEvent<Music>() {
                        @Override
                        public void onResult(Music music) {
                            super.onResult(music);
                            LikeManager.getInstance().startDownload(getActivity(), music);
                        }
                    });
                }
            }
        }
    }

    /**
     * Cancelling only resets the base activity state. Confirming starts the permission request
     * again, the same way a download tap does.
     */
    public void showStoragePermissionDialog() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object obj) {
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissions.requestStoragePermission(SearchMusicFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Both buttons reset the base activity state, and confirming also opens the app's system
     * settings so the permission can be granted there.
     */
    public void showStoragePermissionDeniedDialog() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object obj) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to SearchMusicPermissions, which decides
        // which of this fragment's callbacks to run.
        SearchMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
