/*
 * Lists the songs of the local playlist under a header that shows their count and offers local
 * scan and list management. Named events, becoming visible and onStart all trigger a reload, and
 * an event that arrives while hidden only sets a pending flag. A tap on a row stores the position
 * and asks for storage permission through SongsPermissionHelper, and playSelectedMusic later plays
 * the adapter data from that position. Each row's menu offers play next, add to playlist, share
 * and delete. Play-service callbacks move the highlight to the current song.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;

import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

import free.music.lite.offline.music.binding.SongsBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.musicstore.activity.LiteMusicListManagerActivity;
import free.music.lite.offline.music.musicstore.adapter.SongsAdapter;
import free.music.lite.offline.music.ui.settings.fragment.LiteLocalFragment;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class SongsFragment extends BasePlayerFragment<SongsBinding> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private SongsAdapter songsAdapter;
    /**
     * One list instance that is reused; each load clears it, refills it and hands it to the
     * adapter.
     */
    private ArrayList<Music> musics;

    private View headerView;
    private TextView countView;

    /**
     * Set when an event arrives while the fragment is hidden; every call to loadLocalMusic clears
     * it.
     */
    private boolean pendingRefresh = false;

    /**
     * Reloads only while visible; otherwise the reload is deferred to setUserVisibleHint or
     * onStart.
     */
    @Subscribe
    public void onEvent(NamedEvent event) {
        if (getUserVisibleHint()) {
            loadLocalMusic();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A deferred reload runs as soon as the fragment becomes visible again.
        if (isVisibleToUser && pendingRefresh) {
            loadLocalMusic();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also flushes a deferred reload when the fragment restarts, for hosts that do not call
        // setUserVisibleHint.
        if (pendingRefresh) {
            loadLocalMusic();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter, header and empty view are created only on the first view creation; each new
        // view gets the adapter. The list is reloaded every time.
        if (songsAdapter == null) {
            songsAdapter = new SongsAdapter(R.layout.holder_playlist_detail, null);
            headerView = View.inflate(getContext(), R.layout.header_songs, null);
            songsAdapter.setHeaderView(headerView);

            ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.empty_view, null);
            // The empty view gets 32dp of side padding and 20dp at the bottom, converted to
            // pixels.
            emptyView.setPadding(ScreenUtils.dpToPx(32.0F), 0, ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(20.0F));
            emptyView.setVisibility(View.VISIBLE);

            songsAdapter.setEmptyView(emptyView);
            // The empty view stays hidden until the first load completes, so it does not show
            // before the data arrives; onCompleted turns it on.
            songsAdapter.isUseEmpty(false);

            emptyView.findViewById(R.id.scan_audio_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLocalScan();
                }
            });
            headerView.findViewById(R.id.local_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocalScan();
                }
            });
            headerView.findViewById(R.id.iv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation goes through the parent fragment; when the parent is not a
                    // SupportFragment the tap does nothing.
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof SupportFragment) {
                        ((SupportFragment) fragment).start(LiteMusicListManagerActivity.newInstance(-1L));
                    }
                }
            });
            countView = (TextView) headerView.findViewById(R.id.tv_count);
            // The count shows zero until the first load completes.
            countView.setText(getString(R.string.play_list_local_songs_count_lite, 0));
            songsAdapter.setOnItemClickListener(this);
            songsAdapter.setOnItemChildClickListener(this);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new RecyclerView is bound on every view creation, so the decoration and layout manager
        // are added to a fresh view each time and the adapter carries over.
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayout.VERTICAL));
        binding.recyclerView.setAdapter(songsAdapter);
        songsAdapter.bindToRecyclerView(binding.recyclerView);
        loadLocalMusic();
    }

    /**
     * The load currently in progress; it is unsubscribed before each new load and in onDestroy, so
     * only the latest load fills musics.
     */
    private Subscription subscription;

    /**
     * Set on a row tap and read later by playSelectedMusic, once the permission flow finishes.
     */
    private int selectedPosition;

    private void deleteSong(Music music) {
        if (music == null) {
            return;
        }
        // The song leaves the play queue on the calling thread before its database row and file
        // are removed in the background.
        if (playService != null) {
            playService.removeFromQueue(music);
        }
        Observable.just(music)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // The database entry is removed first; only the result of deleting the
                        // file decides between the success and failure toast.
                        MusicUtils.deleteMusic(music);
                        return music;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        boolean result = MusicUtils.deleteMusicFile(getAppContext(), music);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Boolean>(){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            Toast.makeText(getAppContext(), R.string.success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getAppContext(), R.string.failed, Toast.LENGTH_SHORT).show();
                        }
                        // The list is reloaded after either outcome, so the row disappears once
                        // its database entry is gone.
                        loadLocalMusic();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Applies the highlight for the current song as soon as the service is bound.
        refreshPlayingState(playService.getCurrentMusic());
    }

    private void loadLocalMusic() {
        if (this.musics == null) {
            musics = new ArrayList<>();
        } else {
            musics.clear();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Each new load cancels the previous one before it subscribes, so two loads never add into
        // the shared list at once.
        subscription = MusicUtils.loadMusicsByPlayListId(IPlayList.LOCAL_PLAY_LIST_ID)
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // Results gather across onNext calls and reach the adapter only in
                        // onCompleted; an error ends the load with neither count nor data updated.
                        if (musics != null && musics.size() > 0) {
                            SongsFragment.this.musics.addAll(musics);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Count, data and empty-view use change together, so the header never
                        // disagrees with the rows shown.
                        countView.setText(getString(R.string.play_list_local_songs_count_lite, musics.size()));
                        songsAdapter.replaceData(musics);
                        songsAdapter.isUseEmpty(true);
                    }
                });

        // The pending flag is cleared when the load starts, not when it finishes.
        pendingRefresh = false;
    }

    private void openLocalScan() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(new LiteLocalFragment());
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshPlayingState(music);
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            refreshPlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayNext() {
        if (playService != null) {
            refreshPlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onBufferStart() {
        // While buffering, -1L matches no row, so no song is marked as playing.
        songsAdapter.setPlayingState(-1L, false, false);
        songsAdapter.notifyDataSetChanged();
    }

    private void refreshPlayingState(Music music) {
        if (playService == null || music == null) {
            return;
        }
        Long musicId = music.getMusicId();
        // A song with no database id is matched by the hash code of the md5 string of its path,
        // widened to long. The second argument is true only for songs in the local playlist, and
        // the third is true while playing or preparing.
        long currentMusicId = musicId == null ? com.file.downloader.util.FileDownloadUtils.md5(music.getPath()).hashCode() : musicId;
        songsAdapter.setPlayingState(currentMusicId,
                TextUtils.equals(music.playListId, IPlayList.LOCAL_PLAY_LIST_ID),
                playService.isPlaying() || playService.isPreparing());
        songsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        // Out-of-range positions are ignored before the item is read.
        if (position < 0 || position > adapter.getData().size()) {
            return;
        }
        final Music music = (Music) adapter.getData().get(position);
        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RangeTask> rangeTasks = new ArrayList<>();

        // The menu entries appear in the order they are added: play next, add to playlist, share,
        // delete.
        rangeTasks.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
            @Override
            public void run() {
                if (null != playService) {
                    // Play next, add to playlist and delete all use the song captured when the
                    // menu opened.
                    playService.playNext(music);
                }
            }
        });
        rangeTasks.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(LitePlayListSelectFragment.newInstance(music));
                }
            }
        });
        rangeTasks.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                // The shared text is a formatted string resource with a fixed argument; the
                // selected song is not part of it.
                ShareUtils.shareText(getActivity(), SongsFragment.this.getString(R.string.share_list_video_content_lite, "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
            }
        });
        rangeTasks.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // Returns without asking for confirmation when the activity check fails.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(R.string.play_music_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The song is deleted only after the user confirms in the dialog.
                                SongsFragment.this.deleteSong(music);
                            }
                        }).show();
            }
        });

        dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), rangeTasks, getFragmentManager());
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Playback waits for the permission flow; only the position is kept here for
        // playSelectedMusic.
        selectedPosition = position;
        SongsPermissionHelper.requestStoragePermission(this);
    }

    public void playSelectedMusic() {
        if (null != playService) {
            // An IntentHolder event is posted before playback starts.
            EventBus.getInstance().post(new IntentHolder());
            // Plays the whole adapter list starting at the stored position; nothing happens if the
            // service is not bound.
            playService.play(songsAdapter.getData(), selectedPosition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the helper together with the request code.
        SongsPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Shows a rationale dialog. Cancelling sets the activity state to false. Confirming runs the
     * helper's request again through runWithPermission for READ_EXTERNAL_STORAGE and stores its
     * return value as the activity state.
     */
    public void requestStoragePermission() {
        DialogHelper.showConfirmDialog(getActivity() /* activity */,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(final Object response) {
                        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(
                                getActivity(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SongsPermissionHelper.requestStoragePermission(SongsFragment.this);
                                    }
                                },
                                Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Shows the same rationale text when the permission must be granted in system settings. Both
     * buttons set the activity state to false, and confirming also opens the app's settings page.
     */
    public void showPermissionSettingsDialog() {
        DialogHelper.showConfirmDialog(getActivity() /* activity */,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(final Object response) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content_lite);

    }
}
