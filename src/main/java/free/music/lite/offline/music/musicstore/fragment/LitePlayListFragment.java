/*
 * Shows the user's playlists as an expandable list under a header of shortcut entries, and handles
 * every tap on them. A load runs `playListDataSource.load()` on the io scheduler and delivers the
 * result on the main thread. `extractPlayLists` then takes the recently played and recently added
 * lists out of the leading header entries before the rest replaces the adapter data. Reloads
 * happen on view creation, on creating a playlist and on `NamedEvent`s. While the fragment is not
 * resumed or not visible, `needsRefresh` defers the reload to `onResume` or `setUserVisibleHint`.
 * Taps open screens, menus built from `RangeTask` lists, permission dialogs or the account import
 * flow, whose activity results return through `onActivityResult`.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.base.BaseDialog;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.binding.SongListBinding;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.dialog.InputDialog;
import free.music.lite.offline.music.event.FlagHolderB;
import free.music.lite.offline.music.musicstore.activity.LiteAddSelectedMusicActivity;
import free.music.lite.offline.music.musicstore.activity.LiteEditPlayListActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListManagerActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListSortActivity;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.lite.offline.music.musicstore.source.PlayListDataSource;
import free.music.lite.offline.music.musicstore.source.PlayListDataSourceImpl;
import free.music.lite.offline.music.net.model.QuickSurvey;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeImportManager;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractorFactory;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for shared preference changes, header clicks and adapter item and child
 * clicks; `binding` and `playService` are not declared here and come from `BasePlayerFragment`.
 */
public class LitePlayListFragment extends BasePlayerFragment<SongListBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Keeps the importing and authorized flags across the sign-in round trip, so the same instance
     * must survive between `startSignIn` and the matching `onActivityResult`.
     */
    private YouTubeImportManager onlineAccountManager;
    private PlayListDataSource playListDataSource;
    private PlayListAdapter playListAdapter;
    /**
     * Set only by `onEvent(NamedEvent)` when a reload arrives while hidden or paused;
     * `setUserVisibleHint` and `onResume` check it, and `onImportFinished` clears it.
     */
    private boolean needsRefresh = false;
    /**
     * Inflated again on every `initAdapter` call, so it always belongs to the current view.
     */
    private View headerView;
    /**
     * Both recent lists are assigned only by `extractPlayLists`; until the first non-empty load is
     * delivered they are null, and that null is what the header clicks pass on.
     */
    private IPlayList recentPlayList;
    private IPlayList recentAddList;
    /**
     * Same view as the `play_list_dl` header entry; its visibility tracks
     * `DataManager.isDownloadEnabled()` on creation and on preference changes.
     */
    private View downloadView;
    /**
     * Holds the most recent load; it is cancelled when a newer load starts and in `onDestroy`.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in `onDestroy`, so the listener spans the fragment's
        // lifetime rather than its view's.
        PrefUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);

        playListDataSource = new PlayListDataSourceImpl();

        // An existing manager is kept, so its import state is not reset if `onCreate` runs on an
        // instance that already has one.
        if (onlineAccountManager == null) {
            onlineAccountManager = new YouTubeImportManager(getAppContext());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload that `onEvent` deferred while the page was hidden runs as soon as the page
        // becomes visible.
        if (isVisibleToUser) {
            if (needsRefresh) {
                onImportFinished();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before `onImportFinished`, because the delivered list is written
        // straight into `playListAdapter`.
        initAdapter();
        onImportFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up reloads requested by events that arrived while the fragment was paused.
        if (needsRefresh) {
            onImportFinished();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PrefUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // Stops a pending load so its `onNext` does not touch the adapter after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes for the import flow: 1000 carries a chosen account name, while 1001 and
        // 1002 only retry the import on `RESULT_OK`. In every branch a failed or cancelled result
        // clears the importing flag, so `startSignIn` can run again.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(
                            AccountManager.KEY_ACCOUNT_NAME);

                    if (accountName != null) {
                        // The account is stored on the credential and marked authorized before the
                        // import starts, so `importPlaylists` continues as a signed-in import.
                        onlineAccountManager.getCredential().setSelectedAccountName(accountName);
                        onlineAccountManager.setAuthorized(true);
                        onlineAccountManager.importPlaylists(LitePlayListFragment.this);
                    }

                } else {
                    onlineAccountManager.setImporting(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    onlineAccountManager.importPlaylists(LitePlayListFragment.this);
                } else {
                    onlineAccountManager.setImporting(false);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    onlineAccountManager.importPlaylists(LitePlayListFragment.this);
                } else {
                    onlineAccountManager.setImporting(false);
                }

                break;
            default: {
                break;
            }
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to the liking tips key rebinds adapter position 1 with payload 0 instead of the
        // whole list. A download-enable change shows or hides the header's download entry.
        if (playListAdapter != null && TextUtils.equals(key, "PREFS_KEY_LIKING_TIPS")) {
            playListAdapter.notifyItemChanged(1, 0);
        } else if (DataManager.KEY_DOWN_ENABLE.equals(key)) {
            downloadView.setVisibility(DataManager.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lite_play_list;
    }

    @Override
    protected void onPlayServiceReady() {
        // Once the service is bound, the playing indicator is synced with whatever is already
        // playing.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the data size are ignored before any item is read.
        if (playListAdapter.getData().size() <= position) {
            return;
        }

        MultiItemEntity item = (MultiItemEntity) playListAdapter.getItem(position);
        if (item == null) {
            return;
        }

        // -1: create playlist, -3: account permission, -4: local music, -5: quick survey
        if (item.getItemType() == -1) {
            showCreatePlaylistDialog();
        } else if (item.getItemType() == -3) {
            // The `Runnable` asks for the accounts permission through
            // `LitePlayListPermissionHelper` once `GET_ACCOUNTS` is available. The value
            // `runWithPermission` returns is stored as the activity state flag.
            PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    LitePlayListPermissionHelper.requestAccountsPermission(LitePlayListFragment.this);
                }
            }, Manifest.permission.GET_ACCOUNTS));
        } else if (item.getItemType() == -4) {
            // Opens local music inside the parent fragment's stack; nothing happens if the parent
            // is not a `SupportFragment`.
            startChildFragment(new LiteLocalMusicActivity());
        } else if (item.getItemType() == -5) {
            QuickSurvey quickSurvey = (QuickSurvey) item;
            // A survey with an empty URL stays in the list and the click does nothing.
            if (!TextUtils.isEmpty(quickSurvey.getQuickSurveyUrl())) {
                // The survey is turned off in preferences and in the data source, and is removed
                // from the current data, so it disappears without waiting for a reload.
                PrefUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                NavigationUtils.openUri(getActivity(), Uri.parse(quickSurvey.getQuickSurveyUrl()));
                playListDataSource.setShowQuickSurvey(false);
                if (playListAdapter.getData().contains(item)) {
                    playListAdapter.getData().remove(item);
                    playListAdapter.notifyDataSetChanged();
                }
            }
        } else if (item instanceof PlayList) {
            PlayList playList = (PlayList) item;

            // The DOWNLOAD playlist opens the like screen and turns off the liking tip;
            // `notifyItemChanged` with payload 0 redraws only the tapped row. Every other local
            // playlist opens as a normal playlist.
            if (playList.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                NavigationUtils.openLike(getActivity());
                PrefUtils.putBoolean("PREFS_KEY_LIKING_TIPS", false);
                playListAdapter.notifyItemChanged(position, 0);
            } else {
                NavigationUtils.openPlayList(getActivity(), playList);
            }

            if (playList.getPlayListType() == null) {
                return;
            }

        } else if (item instanceof OnlinePlayList) {
            OnlinePlayList playList = (OnlinePlayList) item;
            NavigationUtils.openPlayList(getActivity(), playList);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the child view that was tapped inside the row.
        switch (view.getId()) {
            case R.id.add_playlist_btn:
                showCreatePlaylistDialog();
                break;
            case R.id.playlist_sort_btn:
                // `openPageFragment` acts only when the row is an `ExpandableHeaderItem`.
                openPageFragment(adapter.getItem(position));
                break;
            case R.id.iv_play_list_menu: {
                // Only `PlayList` and `OnlinePlayList` rows get a menu; other item types fall
                // through silently.
                MultiItemEntity item = (MultiItemEntity) playListAdapter.getItem(position);

                if (item instanceof PlayList) {
                    showPlayListMenu((PlayList) item);
                } else if (item instanceof OnlinePlayList) {
                    showOnlinePlayListMenu((OnlinePlayList) item);
                }
                break;
            }
            case R.id.import_youtube_playlist:
                // The import button reuses `onItemClick`, so the row's item type (such as -3)
                // decides what happens.
                onItemClick(adapter, view, position);
                break;
            case R.id.quick_survey_close:
                // The bounds check comes before reading the item; this case leaves the method with
                // `return` instead of `break`.
                if (playListAdapter.getData().size() <= position) {
                    return;
                }
                // Dismissing the survey follows the same three steps as opening it (preference,
                // data source, current list) but opens nothing.
                PrefUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                playListDataSource.setShowQuickSurvey(false);
                MultiItemEntity item = (MultiItemEntity) playListAdapter.getItem(position);
                if (playListAdapter.getData().contains(item)) {
                    playListAdapter.getData().remove(item);
                    playListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService == null || playListAdapter == null) {
            return;
        }
        // The row shows as playing while the service is either playing or still preparing.
        playListAdapter.setPlaying(playService.isPlaying() || playService.isPreparing());
        playListAdapter.refreshPlayingList();
    }

    @Override
    public void onPlayStart() {
        if (playListAdapter != null) {
            playListAdapter.setPlaying(true);
            playListAdapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayNext() {
        if (playListAdapter != null) {
            // Moving to the next track clears the playing flag until `onPlayStart` sets it again.
            playListAdapter.setPlaying(false);
            playListAdapter.refreshPlayingList();
        }
    }

    @Override
    public void onBufferStart() {
        if (playListAdapter != null) {
            playListAdapter.setPlaying(false);
            // Buffering redraws every row rather than only the playing-list row.
            playListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(FlagHolderB holder) {
        if (playListAdapter != null) {
            // Any `FlagHolderB` event triggers a full redraw without reloading data.
            playListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(NamedEvent event) {
        // Three cases: `RECENT_PLAY_ADD_EVENT` only resets the recent-play entry, and
        // `RECENT_PLAY_UPDATE_EVENT` is ignored. Any other name reloads at once if the fragment is
        // resumed and visible, or otherwise sets `needsRefresh` for later.
        if (TextUtils.equals(event.getName(), "RECENT_PLAY_ADD_EVENT")) {
            if (playListAdapter != null) {
                playListAdapter.resetRecentPlay();
            }
        } else if (!TextUtils.equals(event.getName(), "RECENT_PLAY_UPDATE_EVENT")) {
            if (isResumed() && getUserVisibleHint()) {
                onImportFinished();
            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * Does nothing while an import is running. Otherwise it marks importing and starts
     * unauthorized, so `importPlaylists` must obtain an account; the outcome comes back through
     * `onActivityResult`.
     */
    public void startSignIn() {
        if (!onlineAccountManager.isImporting()) {
            PermissionUtils.setBaseActivityState(getActivity(), false);
            onlineAccountManager.setImporting(true);
            onlineAccountManager.setAuthorized(false);
            onlineAccountManager.importPlaylists(this);
        }
    }

    public void requestAccountPermission() {
        // Cancelling only resets the activity state flag; confirming requests `GET_ACCOUNTS` the
        // same way as the -3 item in `onItemClick`.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object result) {
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LitePlayListPermissionHelper.requestAccountsPermission(LitePlayListFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS));
            }
        }, R.string.permission_dialog_account_lite);
    }

    public void showAccountDialog() {
        // Uses the same dialog text as `requestAccountPermission`, but confirming resets the state
        // flag and opens the app settings screen instead of asking for the permission.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object result) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_account_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed on to `LitePlayListPermissionHelper` together with this
        // fragment.
        LitePlayListPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    private void initAdapter() {
        headerView = View.inflate(getActivity(), R.layout.play_list_header, null);


        // The adapter is created only once per fragment instance; each new view gets the adapter
        // and the new header, and the header click listeners are rebound.
        if (playListAdapter == null) {
            playListAdapter = new PlayListAdapter(PlayListAdapter.DisplayMode.LIST);
            playListAdapter.setOnItemClickListener(this);
            playListAdapter.setOnItemChildClickListener(this);
        }

        // A new layout manager is set on each view creation, since the `RecyclerView` in the new
        // binding has none.
        binding.songList.setAdapter(playListAdapter);
        binding.songList.setLayoutManager(new LinearLayoutManager(getContext()));

        playListAdapter.setHeaderView(headerView);

        // All four header entries share this fragment's `onClick`.
        headerView.findViewById(R.id.play_list_dl).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_local).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_recentplay).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_recentadd).setOnClickListener(this);

        downloadView = headerView.findViewById(R.id.play_list_dl);
        // The download entry starts in the state the current download setting requires; later
        // changes arrive through `onSharedPreferenceChanged`.
        downloadView.setVisibility(DataManager.isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Public and used as the general reload, not only after an import: `onViewCreated`,
     * `onResume`, events and playlist creation all call it.
     */
    public void onImportFinished() {
        // A load that is still subscribed is cancelled, so the newest request is the one shown.
        // needsRefresh is cleared below.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Builds a single-shot observable that emits the loaded list once and then completes.
        subscription = Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                // load runs on the io scheduler. Its result is delivered on the main
                // thread, where the adapter is touched.
                subscriber.onNext(playListDataSource.load());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> localPlayLists) {
                        super.onNext(localPlayLists);
                        // A null or empty result leaves the previously shown data in place.
                        if (localPlayLists != null && localPlayLists.size() > 0) {
                            // Extraction must come before `replaceData`, because it removes the
                            // leading header entries from the same list that becomes the adapter
                            // data.
                            extractPlayLists(localPlayLists);
                            playListAdapter.replaceData(localPlayLists);
                            // Every group is expanded, so all playlists show without tapping the
                            // group headers.
                            playListAdapter.expandAll();
                        }
                    }
                });
        // The flag is cleared when the load is requested, not when its result arrives.
        needsRefresh = false;
    }

    // The leading entries are header lists; keep the recent ones and drop all of them from the list.
    private void extractPlayLists(List<MultiItemEntity> localPlayLists) {
        // With downloads enabled, the first four entries are header lists. Index 2 is recent play
        // and index 3 is recent add, and four removals at index 0 drop indices 0 to 3; a 10-entry
        // list leaves 6. Without downloads there are three such entries, the recent lists sit at
        // indices 1 and 2, and three removals leave 7 of 10.
        if (DataManager.isDownloadEnabled()) {
            recentPlayList = (IPlayList) localPlayLists.get(2);
            recentAddList = (IPlayList) localPlayLists.get(3);
            localPlayLists.remove(0);
            localPlayLists.remove(0);
            localPlayLists.remove(0);
            localPlayLists.remove(0);
        } else {
            recentPlayList = (IPlayList) localPlayLists.get(1);
            recentAddList = (IPlayList) localPlayLists.get(2);
            localPlayLists.remove(0);
            localPlayLists.remove(0);
            localPlayLists.remove(0);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    public void showCreatePlaylistDialog() {
        Activity activity = getActivity();
        // No dialog is shown once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        InputDialog dialog = new InputDialog(getActivity());
        dialog.setListener(new BaseDialog.ResultListener() {
            @Override
            public void onResult(Object result) {
                String name = String.valueOf(result);
                // A name that is empty or only whitespace is rejected with a toast and nothing is
                // saved.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    Toast.makeText(getAppContext(), R.string.play_list_name_null_lite, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Looks for a CUSTOM or FAVORITE playlist with exactly this name; `greenDAO`'s
                // `unique()` returns null when none matches, and then the new list may be created.
                PlayList extPlayList = DaoManager.getInstance().getSession()
                        .getPlayListDao().queryBuilder().whereOr(
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())
                        ).where(PlayListDao.Properties.PlayListName.eq(name))
                        .unique();
                if (extPlayList != null) {
                    Toast.makeText(getAppContext(), getString(R.string.play_list_already_existed_lite, name), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null id lets the insert assign the row id.
                PlayList localPlayList = new PlayList(null, name, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
                Toast.makeText(getAppContext(), name, Toast.LENGTH_SHORT).show();
                // The id returned by the insert is copied back onto the entity and then used to
                // open the add-music screen.
                long id = DaoManager.getInstance().getSession().getPlayListDao().insert(localPlayList);
                localPlayList.setPlayListId(id);
                // Reloads first so the new playlist is in the list when the user returns from
                // adding music.
                onImportFinished();
                openAddMusicScreen(id);
            }
        }).setCancelable(true).showIfAllowed(getActivity());
    }

    public void openAddMusicScreen(long playListId) {
        startChildFragment(LiteAddSelectedMusicActivity.newInstance(playListId, -1L));
    }

    public void openPageFragment(Object item) {
        if (item instanceof ExpandableHeaderItem) {
            // `groupPosition` is compared with a string resource id; the flag passed is true only
            // for the custom playlist group.
            startChildFragment(LitePlayListSortActivity.newInstance(((ExpandableHeaderItem) item).groupPosition
                    == R.string.play_list_custom_title_lite));
        }
    }

    private void showPlayListMenu(final PlayList playList) {
        if (playList == null) {
            return;
        }

        ArrayList<RangeTask> arr = new ArrayList<>();

        // The play entry is offered only when playback is not handed to an external player.
        if (!MusicUtils.shouldUseExternalPlayer()) {
            arr.add(new RangeTask(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
                @Override
                public void run() {
                    // Tracks load on the io thread and each is tagged with the playlist's
                    // playing-list id. On the main thread playback starts when there are tracks;
                    // otherwise a "no local music" toast shows.
                    Observable.just(playList).map(new Func1<PlayList, List<Music>>() {
                        @Override
                        public List<Music> call(PlayList playList) {
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    music.playListId = playList.getPlayingListIdLiteMethod();
                                }
                            }
                            return musics;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<List<Music>>() {
                                @Override
                                public void onNext(List<Music> musics) {
                                    super.onNext(musics);
                                    if (musics != null && musics.size() > 0) {
                                        if (playService != null) {
                                            playService.playAll(playList.getMusics());
                                        }
                                    } else {
                                        Toast.makeText(getAppContext(), R.string.no_local_music_lite, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }

        arr.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                startChildFragment(LitePlayListSelectFragment.newInstance((ArrayList<Music>) playList.getMusics()));
            }
        });

        arr.add(new RangeTask(R.string.play_list_add_music_lite, R.mipmap.ic_dialog_add_music_lite) {
            @Override
            public void run() {
                startChildFragment(LiteAddSelectedMusicActivity.newInstance(playList.getPlayListId(), -1L));
            }
        });

        arr.add(new RangeTask(R.string.play_list_edit_order_lite, R.mipmap.ic_dialog_change_order_lite) {
            @Override
            public void run() {
                startChildFragment(LitePlayListManagerActivity.newInstance(playList));
            }
        });

        // FAVORITE playlists get neither the delete nor the edit-info entry.
        if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
            arr.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_list_delete_title_lite)
                            .setMessage(R.string.playlist_delete_content_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete runs on the io thread. `onError` calls
                                    // `onCompleted` after the base handling, so the completion
                                    // step of the `NamedEvent` subscriber runs after a failed
                                    // delete as well.
                                    MusicUtils.deletePlayLists(new PlayList[]{playList}).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new NamedEvent<Void>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    onCompleted();
                                                }
                                            });
                                }
                            })
                            .show();
                }
            });

            arr.add(new RangeTask(R.string.play_list_edit_info_lite, R.mipmap.ic_dialog_edit_lite) {
                @Override
                public void run() {
                    // Edit info opens only for CUSTOM or YOUTUBE lists; for other types the entry
                    // does nothing.
                    if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM
                            || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
                        startChildFragment(LiteEditPlayListActivity.newInstance(playList));
                    }
                }
            });
        }
        showMenuDialog(getString(R.string.play_list_dialog_title_lite,
                playList.getDisPlayName(getAppContext())), arr);
    }

    private void showMenuDialog(String title, List<RangeTask> menuItems) {
        // A new bottom menu dialog is built for each menu and shown through this fragment's
        // `FragmentManager`.
        new BottomMenuDialog().showMenu(title, menuItems, getFragmentManager());
    }

    private void showOnlinePlayListMenu(final OnlinePlayList onlinePlayList) {

        if (onlinePlayList == null) {
            return;
        }

        ArrayList<RangeTask> arr = new ArrayList<>();

        if (!MusicUtils.shouldUseExternalPlayer()) {
            arr.add(new RangeTask(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
                @Override
                public void run() {
                    if (playService != null) {
                        // Plays through an interactor built for the online list, starting at index
                        // 0.
                        playService.play(PlayListInteractorFactory.create(onlinePlayList), null, 0);
                    }
                }
            });
        }

        arr.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_list_delete_title_lite)
                        .setMessage(R.string.playlist_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same confirm-then-delete flow as for local lists, with errors
                                // also routed into `onCompleted`.
                                MusicUtils.deleteOnlinePlayLists(new OnlinePlayList[]{onlinePlayList}).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NamedEvent<OnlinePlayList>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                onCompleted();
                                            }
                                        });
                            }
                        })
                        .show();
            }
        });

        showMenuDialog(getString(R.string.play_list_dialog_title_lite,
                onlinePlayList.getDisPlayNameLiteMethod()), arr);
    }

    private void startChildFragment(SupportFragment fragment) {

        Fragment parentFragment = getParentFragment();

        // Child screens are pushed onto the parent fragment's stack; without a `SupportFragment`
        // parent the request is dropped.
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_list_local:
                startChildFragment(new LiteLocalMusicActivity());
                break;
            case R.id.play_list_recentplay:
                // Opens the list captured by the last `extractPlayLists`, so it reflects the most
                // recent delivered load.
                NavigationUtils.openPlayList(getActivity(), recentPlayList);
                break;
            case R.id.play_list_recentadd:
                NavigationUtils.openPlayList(getActivity(), recentAddList);
                break;
            case R.id.play_list_dl:
                // Matches the DOWNLOAD row in `onItemClick`: it opens the like screen and turns
                // off the liking tip.
                NavigationUtils.openLike(getActivity());
                PrefUtils.putBoolean("PREFS_KEY_LIKING_TIPS", false);
                break;
            default:
                break;
        }
    }

}
