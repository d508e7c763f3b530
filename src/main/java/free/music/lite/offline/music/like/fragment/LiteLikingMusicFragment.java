/*
 * Shows the user's liked songs in a list and drives their downloads and the import of YouTube
 * playlists. The fragment registers itself with the like/download queue and the download task
 * manager in onCreate and unregisters in onDestroy. Queue callbacks either update one visible row
 * holder directly or go through onLikeUpdated, which debounces them into a single refreshView on
 * the handler. Row taps toggle a song's download, the overflow menu adds the song to a playlist or
 * deletes it, and account results from onActivityResult keep the YouTube import running. The list
 * itself is loaded off the main thread by loadMusicList.
 */
package free.music.lite.offline.music.like.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.DownloadQueueListener;
import com.file.downloader.BaseDownloadTask;
import com.file.downloader.DownloadTaskManager;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import free.music.lite.offline.music.binding.ActivityDownloadBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.like.queue.DownloadManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.like.activity.LiteLikeManagerActivity;
import free.music.lite.offline.music.like.adapter.LikingAdapter;
import free.music.lite.offline.music.like.listener.DownloadListener;
import free.music.lite.offline.music.like.listener.LikeListener;
import free.music.lite.offline.music.like.repository.LikeRepository;
import free.music.lite.offline.music.like.holder.LikingMusicHolder;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeImportManager;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeRepository;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.event.MusicHolder;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiteLikingMusicFragment extends BasePlayerFragment<ActivityDownloadBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, LikeListener, DownloadListener, YouTubeImportManager.ImportListener {

    /**
     * Coalesces refresh requests: onLikeUpdated drops any pending message 1000 and posts a new
     * one, so only the last request in a burst reaches refreshView. The no-argument Handler binds
     * to the Looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Message 1000 is the only one posted, by onLikeUpdated; any other message is ignored.
            if (msg.what == 1000)
            {
                refreshView();
            }
        }
    };

    private LikingAdapter likingAdapter;
    private LikeRepository likeRepository;
    private YouTubeImportManager accountHelper;
    private DaoSession daoSession;
    /**
     * Routes queue changes from DownloadTaskManager into the same debounced refresh as the like
     * callbacks. A cleared queue is ignored.
     */
    private DownloadQueueListener downloadListener = new DownloadQueueListener()
    {
        @Override
        public void onQueueChanged() {
            LiteLikingMusicFragment.this.onLikeUpdated();
        }

        @Override
        public void onQueueCleared() {
        }
    };

    @Override
    protected boolean hasStatusBarPadding()
    {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_lite_liking;
    }

    @Override
    protected void onPlayServiceReady()
    {

    }

    @Override
    protected View getTopView()
    {
        return binding.toolbar;
    }

    /**
     * The three listeners registered here live for the whole fragment, not just its view, and are
     * removed in onDestroy. Callbacks can therefore arrive while no view exists, which is why
     * refreshView and loadMusicList check isAdded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        likeRepository = new LikeRepository();
        // This session is the one cleared after each delete in deleteMusic.
        daoSession = DaoManager.getInstance().getSession();
        ((DownloadManager) LikeManager.getInstance()).addProgressListener((DownloadListener) this);
        ((DownloadManager) LikeManager.getInstance()).addStateCallback((LikeListener) this);
        DownloadTaskManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: loadMusicList's subscriber writes into likingAdapter and
        // binding, which initViews sets up.
        initViews();
        loadMusicList();

        // The import helper is created once and survives view re-creation. The listener is
        // reattached each time, so onImportFinished reaches this fragment.
        if (accountHelper == null) {
            accountHelper = new YouTubeImportManager(getAppContext());
        }
        accountHelper.setListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LikeManager.getInstance().removeProgressListener((DownloadListener) this);
        LikeManager.getInstance().removeStateCallback((LikeListener) this);
        DownloadTaskManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads only for the manager screen started from onClick with request 1011, and only
        // when it returns 2005. Any other result leaves the list as it is.
        if (requestCode == 1011 && resultCode == 2005) {
            loadMusicList();
        }
    }

    /**
     * Each of the three request codes continues the playlist import when the result is OK. On any
     * other result it clears the importing flag, which is what lets signInAccount start a new
     * import.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode != Activity.RESULT_OK) {
                    accountHelper.setImporting(false);
                } else {
                    accountHelper.importPlaylists(this);
                }
                break;
            case 1000:
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
                    accountHelper.setImporting(false);
                } else {
                    // The account name is applied to the shared credential and marked authorized
                    // before importPlaylists is called again, so the retried import uses this
                    // account.
                    String accountName = data.getStringExtra("authAccount");
                    if (accountName != null) {
                        GoogleAccountCredential accountCredential = accountHelper.getCredential();
                        accountCredential.setSelectedAccountName(accountName);
                        accountHelper.setAuthorized(true);
                        Logger.d(YouTubeRepository.class.getSimpleName(), "setSelectedAccountName  " + accountCredential.getSelectedAccountName());
                        accountHelper.importPlaylists(this);
                    }
                }
                break;
            case 1002:
                if (resultCode != Activity.RESULT_OK) {
                    accountHelper.setImporting(false);
                } else {
                    accountHelper.importPlaylists(this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission outcomes are handled by LikingMusicPermissions, which receives this fragment
        // so it can call back into it.
        LikingMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_manager:
                startForResult(LiteLikeManagerActivity.newInstance(false, 0), 1011);
                break;
            case R.id.iv_download:
                downloadAll();
                break;
            case R.id.import_youtube_playlist:
                // The Runnable requests GET_ACCOUNTS through LikingMusicPermissions. The boolean
                // returned by runWithPermission is passed straight to setBaseActivityState.
                boolean granted = PermissionUtils.runWithPermission(getActivity(),
                        new Runnable() {
                            @Override
                            public void run() {
                                LikingMusicPermissions.requestAccountsPermission(LiteLikingMusicFragment.this);
                            }
                        }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.setBaseActivityState(getActivity(), granted);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The bound check guards against positions that are stale after the list has shrunk.
        if (position < likingAdapter.getData().size())
        {
            final Music music = likingAdapter.getItem(position);

            int networkType = NetworkUtils.getNetworkType(getAppContext());
            // 4: connected through a non-Wi-Fi network while downloads are limited to Wi-Fi
            if (DataManager.isWifiDownloadOnly() && networkType == 4 && !LikeManager.getInstance().isQueued(music))
            {
                DialogHelper.showWifiTipsDialog(getActivity(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Confirming turns off the Wi-Fi-only preference and then performs the
                        // same toggle as the direct path below.
                        PrefUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                        LikeManager.getInstance().toggleDownload(music);
                        // Payload 0 requests a partial rebind of just this row, not a full rebind.
                        // The header button is then re-synced, because one toggle can change
                        // whether everything is downloading.
                        likingAdapter.notifyItemChanged(position, 0);
                        binding.ivDownload.setSelected(LikeManager.getInstance().isDownloadingAll());
                    }
                });
            } else
            {
                // 0: no network connection
                if (networkType == 0)
                {
                    // No network only shows a toast. The toggle still runs, so the song is queued
                    // anyway.
                    Toast.makeText(getAppContext(), R.string.no_network_lite, Toast.LENGTH_SHORT).show();
                }
                LikeManager.getInstance().toggleDownload(music);
                likingAdapter.notifyItemChanged(position, 0);
                binding.ivDownload.setSelected(LikeManager.getInstance().isDownloadingAll());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        if (position < likingAdapter.getData().size())
        {
            final Music music = likingAdapter.getData().get(position);
            // Builds a two-entry bottom menu. The delete entry uses the music captured at click
            // time.
            BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<RangeTask> tasks = new ArrayList<>();
            tasks.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite)
            {
                @Override
                public void run()
                {
                    // Runs later, when the menu entry is tapped, so the position is checked again.
                    // The item is re-read at that position rather than taken from the captured
                    // music.
                    if (position < likingAdapter.getData().size()) {
                        Fragment parentFragment = getParentFragment();
                        // The playlist picker can only be pushed through a SupportFragment parent.
                        // With any other parent, this entry does nothing.
                        if (parentFragment instanceof SupportFragment) {
                            ((SupportFragment) parentFragment).start(LitePlayListSelectFragment.newInstance(likingAdapter.getItem(position)));
                        }
                    }
                }
            });
            tasks.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite)
            {
                @Override
                public void run() {
                    deleteMusic(music);
                }
            });

            dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), tasks, getFragmentManager());
        }
    }

    /**
     * With the import flag set, the empty view shows the plain empty image. Otherwise it shows the
     * import button.
     */
    private void updateEmptyView() {
        if (PrefUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false)) {
            likingAdapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
            likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.GONE);
        } else {
            likingAdapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.GONE);
            likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.VISIBLE);
        }
    }

    private void initViews()
    {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        likingAdapter = new LikingAdapter(R.layout.holder_liking);
        likingAdapter.bindToRecyclerView(binding.recyclerView);
        likingAdapter.setOnItemClickListener(this);
        likingAdapter.setOnItemChildClickListener(this);
        // The empty view must be set before its import button is looked up below, otherwise
        // findViewById has no view to search.
        likingAdapter.setEmptyView(R.layout.liking_empty_view);
        // The count shows 0 until loadMusicList delivers data.
        binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, 0));
        binding.ivDownload.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.ivDownload.setSelected(LikeManager.getInstance().isDownloadingAll());

        likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setOnClickListener(this);
        updateEmptyView();
    }

    private void loadMusicList()
    {
        // Results are posted back to the main thread and touch binding, so the load is skipped
        // when the fragment is not attached.
        if (!isAdded())
            return;
        likeRepository.loadLikedMusic(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>()
        {
            @Override
            public void onNext(List<Music> musicList)
            {
                super.onNext(musicList);
                // A non-empty result replaces the adapter data and shows the header. An empty one
                // hides the header and clears the existing list in place, leaving the adapter's
                // empty view visible.
                if (musicList.size() > 0)
                {
                    binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, musicList.size()));
                    likingAdapter.replaceData(musicList);
                    likingAdapter.notifyDataSetChanged();
                    binding.headerLayout.setVisibility(View.VISIBLE);
                } else
                {
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, 0));
                    likingAdapter.getData().clear();
                    likingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteMusic(final Music music)
    {
        // The song is first dropped from the play queue and then saved on the io thread. Each
        // emitted item is unliked in onNext.
        if (music == null) return;

        playService.removeFromQueue(music);
        likeRepository.saveMusic(music).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<Music>()
        {
            @Override
            public void onNext(Music musics)
            {
                super.onNext(musics);
                LikeManager.getInstance().unlike(musics);
            }

            @Override
            public void onCompleted()
            {
                // Only after completion is the row removed and the shared session cleared. The
                // count is recomputed from the adapter's remaining data, for example 5 songs → 4.
                super.onCompleted();
                likingAdapter.removeMusic(music);
                daoSession.clear();
                likingAdapter.notifyDataSetChanged();
                binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, likingAdapter.getData().size()));

                // Posts the deleted music on the event bus for any other subscribers.
                EventBus.getInstance().post(new MusicHolder(music));
            }
        });
    }

    private void downloadAll()
    {
        // An empty list does nothing.
        if (likingAdapter.getData().size() <= 0) return;
        int networkType = NetworkUtils.getNetworkType(getAppContext());
        // 4: connected through a non-Wi-Fi network while downloads are limited to Wi-Fi
        if (!binding.ivDownload.isSelected() && DataManager.isWifiDownloadOnly() && networkType == 4)
        {
            DialogHelper.showWifiTipsDialog(getActivity(), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    PrefUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    // Re-entering downloadAll after confirming runs every check again instead of
                    // starting directly.
                    downloadAll();
                }
            });
            return;
        }

        // 0: no network connection
        if (networkType == 0)
        {
            Toast.makeText(getAppContext(), R.string.no_network_lite, Toast.LENGTH_SHORT).show();
        }
        // Reached even without a network, right after the toast.
        LikeManager.getInstance().startPending();
    }

    /**
     * Maps a task to its on-screen row through the Music stored in the task's
     * R.id.download_music_id tag. Whenever no holder is found, a full notifyDataSetChanged runs,
     * so the row is redrawn from current data once it is bound.
     */
    private LikingMusicHolder findHolder(BaseDownloadTask task)
    {
        if (task == null)
            return null;
        Object object = task.getTag(R.id.download_music_id);
        if (object == null || !(object instanceof Music))
        {
            likingAdapter.notifyDataSetChanged();
            return null;
        }

        Music data = (Music) object;
        LikingMusicHolder holder = null;
        List<Music> list = likingAdapter.getData();
        try
        {
            // indexOf relies on Music equality. A song no longer in the list gives -1,
            // findViewHolderForAdapterPosition then yields null, and the method falls back to a
            // full refresh.
            int position = list.indexOf(data);
            RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof LikingMusicHolder)
            {
                holder = (LikingMusicHolder) viewHolder;
            }
        } catch (Exception e)
        {
            Logger.e("TAG", "getCurrentHolder:" + e.toString());
        }
        if (holder == null)
            likingAdapter.notifyDataSetChanged();

        return holder;
    }

    /**
     * Used when no visible holder exists. It searches the adapter's data for the song whose
     * download id equals the task id and returns the first match.
     */
    private Music findMusic(BaseDownloadTask task)
    {
        if (task == null)
            return null;

        if (likingAdapter == null)
            return null;
        List<Music> list = likingAdapter.getData();
        if (list.size() > 0)
        {
            for (Music music : list)
            {
                if (music != null)
                {
                    int downloadId = music.getDownloadId();
                    // A download id of 0 is treated as unloaded: the entity is refreshed and the
                    // id read again. For example, a stored 0 refreshed to 57 matches task 57. If
                    // the refresh throws, the id stays 0.
                    if (downloadId == 0)
                    {
                        try
                        {
                            music.refresh();
                            downloadId = music.getDownloadId();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if (downloadId == task.getId())
                    {
                        return music;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task)
    {
        // Forwarded only when the row is visible. Otherwise findHolder's full refresh redraws the
        // list.
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onTaskStarted(task);
        }
    }

    @Override
    public void onTaskUpdated(BaseDownloadTask task, int length, int contentLength)
    {
    }

    @Override
    public void onTaskResumed(BaseDownloadTask task, String filePath, boolean enableRangeSupport, int connectCount, int contentLength)
    {
        // Same lookup as onTaskStarted, with all resume details passed to the holder.
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onTaskResumed(task, filePath, enableRangeSupport, connectCount, contentLength);
        }
    }

    @Override
    public void onTaskProgress(BaseDownloadTask task, int done, int total)
    {
        // Each progress event for an off-screen song triggers a full list refresh through
        // findHolder.
        LikingMusicHolder holder = findHolder(task);
        if (holder != null)
            holder.onTaskProgress(task, done, total);
    }

    @Override
    public void onTaskRetry(BaseDownloadTask task, int tipResId, int newTipResId)
    {
        // Progress updates are dropped while the list is scrolling. findHolder may rebind the whole
        // list, and that is avoided mid-scroll.
        if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // Runs only after the scroll-state check above has passed.
        LikingMusicHolder holder = findHolder(task);
        if (holder != null)
        {
            holder.onTaskRetry(task, tipResId, newTipResId);
        }
    }

    @Override
    public void onTaskFailed(BaseDownloadTask task, Throwable throwable)
    {
    }

    /**
     * A completed task takes its music out of this list. A refresh is scheduled only when something
     * was actually removed.
     */
    @Override
    public void onTaskPaused(BaseDownloadTask task)
    {
        // The holder gives the music when its row is visible. Otherwise findMusic matches the task
        // by download id.
        LikingMusicHolder holder = findHolder(task);
        Music music;
        if (holder != null)
        {
            holder.onTaskPaused(task);
            music = holder.getMusic();
        } else
        {
            music = findMusic(task);
        }
        if (music == null)
            return;
        // removeMusic reports whether a row was actually removed.
        if (likingAdapter.removeMusic(music))
            onLikeUpdated();
    }

    /**
     * For example, three calls within 100 ms leave one message, and refreshView runs once, 100 ms
     * after the last call.
     */
    @Override
    public void onLikeUpdated()
    {
        messageHandler.removeMessages(1000);
        messageHandler.sendEmptyMessageDelayed(1000, 100);
    }

    @Override
    public void onLikeLoading()
    {
        // Tells the user that downloading all songs has started.
        Toast.makeText(getAppContext(), R.string.download_start_all_tips_lite, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLikeEmpty()
    {
        // Tells the user that downloading all songs has paused.
        Toast.makeText(getAppContext(), R.string.download_pause_all_tips_lite, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMusicAdded(DownloadItem downloadItem)
    {
        // Additions and removals both go through the debounced refresh, not an immediate rebind.
        onLikeUpdated();
    }

    @Override
    public void onMusicRemoved(DownloadItem downloadItem)
    {
        onLikeUpdated();
    }

    @Override
    public void onImportFinished() {
        // The import may have changed the import flag, so the empty view is re-evaluated.
        updateEmptyView();
    }

    private void refreshView()
    {
        // Skipped when the delayed message fires after the fragment has detached.
        if (!isAdded())
            return;
        if (likingAdapter != null) {
            likingAdapter.notifyDataSetChanged();
        }
        binding.ivDownload.setSelected(LikeManager.getInstance().isDownloadingAll());
        // The count comes from the adapter's current data. The repository is not reloaded here.
        int musicSize = likingAdapter.getData().size();
        binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, musicSize));
    }

    public void signInAccount() {
        // While an import is running, repeated calls do nothing. The importing flag is cleared
        // again by failed results in onActivityResult.
        if (!accountHelper.isImporting()) {
            PermissionUtils.setBaseActivityState(getActivity(), false);
            accountHelper.setImporting(true);
            accountHelper.setAuthorized(false);
            accountHelper.importPlaylists(this);
        }
    }

    public void showAccountDialog() {
        // Cancel resets the activity state. Confirm runs the same GET_ACCOUNTS path as the import
        // button in onClick.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {

                    @Override
                    public void onConfirm(Object obj) {
                        boolean granted = PermissionUtils.runWithPermission(getActivity(), new Runnable() {

                                    @Override
                                    public void run() {
                                        LikingMusicPermissions.requestAccountsPermission(LiteLikingMusicFragment.this);
                                    }
                                }, Manifest.permission.GET_ACCOUNTS);
                        PermissionUtils.setBaseActivityState(getActivity(), granted);
                    }
                },
                R.string.permission_dialog_account_lite
        );
    }

    public void showAccountDeniedDialog() {
        // Both buttons reset the activity state, and confirm additionally opens the app's system
        // settings.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {

                    @Override
                    public void onConfirm(Object obj) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                },
                R.string.permission_dialog_account_lite
        );
    }
}
