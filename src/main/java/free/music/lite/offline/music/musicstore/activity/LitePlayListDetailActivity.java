/*
 * Shows a single playlist: a blurred header, a cover, a name, a song count and the song list, with
 * a bottom menu of actions for each song. initData takes the PlayList from the arguments,
 * reattaches a DAO session and gets the loader that loadMusicList subscribes to. EventBus events
 * about adding, deleting or playing songs trigger reloads or row refreshes. Downloads go through
 * requestDownload, which stores the song in selectedMusic and runs the storage-permission flow
 * that downloadMusic completes. Custom playlists open an editor with request code 1002, and its
 * result rebinds the header.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.FlagHolderB;
import free.music.lite.offline.music.event.ItemMarker;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.like.activity.LitePlayListLikeAllActivity;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.musicstore.adapter.BaseMusicAdapter;
import free.music.lite.offline.music.musicstore.adapter.MusicGridAdapter;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LitePlayListDetailActivity extends LiteBaseDetailActivity {
    /**
     * The arguments are expected to hold the playlist as a parcelable under "PLAY_LIST_DATA";
     * without it, initData closes the screen.
     */
    public static LitePlayListDetailActivity newInstance(Bundle args) {
        LitePlayListDetailActivity detailFragment = new LitePlayListDetailActivity();
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * Set in initData. getPlayingListId, showMusicOptions and openEditPlayList dereference it
     * without a null check, so they rely on initData having succeeded.
     */
    private PlayList playList;
    private PlayListInteractor<Music> musicLoader;
    /**
     * The song last chosen for the options menu or a download; downloadMusic reads it once
     * permission handling finishes.
     */
    private Music selectedMusic;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // 1002 is the request code openEditPlayList uses. refresh() reloads the entity from the
        // database so the edited name and picture reach bindHeader.
        if (requestCode == 1002) {
            if (playList != null) {
                playList.refresh();
            }
            bindHeader();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_download) {
            // The floating button only gets this listener when initData made it visible.
            PlayListDetailPermissionHelper.requestWritePermission(this);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected String getPlayingListId() {
        return playList.getPlayingListIdLiteMethod();
    }

    @Override
    public void onItemEvent(View view, int position) {
        if (view.getId() == R.id.iv_download) {
            // The download icon on a row starts the same permission flow as the Download menu
            // option, for that row's song.
            requestDownload(adapter.getItem(position));
        } else {
            super.onItemEvent(view, position);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            playList = bundle.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            pop();
            return;
        } else {
            // An unparcelled entity has no DAO session; reattaching it lets refresh() and the
            // loader's queries work.
            playList.__setDaoSession(DaoManager.getInstance().getSession());
        }
        musicLoader = playList.getMusicLoaderLiteMethod(getAppContext());
        // Recently added lists never show the floating download button. Both recently added and
        // recently played lists hide the optional action in the control bar.
        if (playList.getPlayListType() != PlayList.PlayListType.RECENT_ADD) {
            if (DataManager.isShieldDownloadEnabled()) {
                binding.floatingDownload.setVisibility(View.VISIBLE);
                binding.floatingDownload.setOnClickListener(this);
            }
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
                binding.controlBar.optionalAction.setVisibility(View.GONE);
            }
        } else {
            binding.controlBar.optionalAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindHeader() {
        if (playList != null) {
            String picUrl = playList.getPicPath();
            // With no picture path, the background falls back to the playlist's default picture.
            // The generic default cover is swapped for a translucent black colour, so the blurred
            // header shows a flat tint instead.
            GlideApp.with(this)
                .load(TextUtils.isEmpty(picUrl)
                    ? (Object) Integer.valueOf(playList.getDefaultPic() == R.mipmap.ic_default_cover_lite ? R.color.black_10p_color : playList.getDefaultPic())
                    : (Object) picUrl)
                .apply(new RequestOptions()
                    .placeholder(R.color.black_10p_color)
                    .error(R.color.black_10p_color)
                    .transform(new BlurTransformation(getAppContext(), 50, 4)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.headerBackground);
            // The sharp cover thumbnail is loaded from the same path, with the default picture
            // used on error.
            GlideApp.with(this)
                .load(playList.getPicPath())
                .apply(
                    new RequestOptions()
                        .error(playList.getDefaultPic())
                        .placeholder(playList.getDefaultPic())
                        .placeholder(R.mipmap.ic_default_cover_lite))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.playListInfo.coverImage);
            binding.playListInfo.nameText.setText(playList.getDisPlayName(getAppContext()));
            setTitle(playList.getDisPlayName(getAppContext()));
        }
    }

    @Override
    protected void loadMusicList() {
        // The loader is null when initData closed the screen early, so there is nothing to load.
        if (musicLoader == null) {
            return;
        }
        musicLoader.loadItems().subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                // A null list counts as 0, and the count text and empty state are updated on every
                // emission. For an empty result the adapter's existing list is cleared in place,
                // so stale rows disappear.
                int size = musics == null ? 0 : musics.size();
                showEmptyState(size <= 0);
                binding.playListInfo.countText.setText(getString(R.string.play_list_count_lite, size));
                if (size > 0) {
                    adapter.setItems(musics);
                    adapter.notifyDataSetChanged();
                } else {
                    List<Music> items = adapter.getItems();
                    if (items != null) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void showMusicOptions(Music music) {
        selectedMusic = music;
        List<RangeTask> bottomMenu = new ArrayList<>();
        // Play next is offered unless an external player is in use and the song is not playable.
        if (!MusicUtils.shouldUseExternalPlayer() || MusicUtils.isPlayable(music)) {
            RangeTask nextPlay = new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                @Override
                public void run() {
                    if (playService != null) {
                        playService.playNext(music);
                    }
                }
            };
            bottomMenu.add(nextPlay);
        }

        RangeTask addPlayList = new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                start(LitePlayListSelectFragment.newInstance(music));
            }
        };
        bottomMenu.add(addPlayList);

        // Download is offered only when shield downloads are enabled, the song is not a local MP3
        // and it is not already downloaded.
        if (DataManager.isShieldDownloadEnabled() && music.getMusicType() != Music.MusicType.LOCAL_MP3 && !music.isDownloaded()) {
            RangeTask download = new RangeTask(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                @Override
                public void run() {
                    requestDownload(music);
                }
            };
            bottomMenu.add(download);
        }

        RangeTask share = new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://app.appsflyer.com/APP_ID?pid=inappshare"));
            }
        };
        bottomMenu.add(share);
        // In the recently added list, Delete removes the song's record and file after a
        // confirmation. Any other list instead gets Remove, which only drops the song from this
        // playlist.
        if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            RangeTask delete = new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    // No dialog is built once the host activity is gone.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_music_delete_title_lite)
                            .setMessage(R.string.play_music_delete_content_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteMusic(music);
                                }
                            }).show();
                }
            };
            bottomMenu.add(delete);
        } else {
            RangeTask delete = new RangeTask(R.string.remove, R.mipmap.ic_dialog_delete_lite) {

                @Override
                public void run() {
                    // The row and the count are updated at once, before the playlist change is
                    // written through MusicUtils.
                    adapter.removeMusic(music);
                    showEmptyState(adapter.getItemCount() <= 0);
                    binding.playListInfo.countText.setText(getString(R.string.play_list_count_lite, adapter.getItemCount()));
                    MusicUtils.removeMusicFromPlayList(playList, music, getAppContext());
                }
            };
            bottomMenu.add(delete);
        }

        showBottomMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), bottomMenu);
    }

    @Override
    protected long getPlayListId() {
        // Returns -1 when no playlist has been loaded.
        return playList == null ? -1L : playList.getPlayListId();
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new MusicGridAdapter();
    }

    /**
     * Runs on the main thread and only offers the share dialog when the host is a BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemMarker marker) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).tryShowShareDialog();
        }
    }

    @Subscribe
    public void onEvent(FlagHolderB holderB) {
        if (adapter != null) {
            // Redraws all rows so their state matches the event; there is no reload.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @Subscribe
    public void onEvent(NamedEvent event) {
        String name = event.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Each of these four names reloads the whole list from the loader, and any other name is
        // ignored.
        switch (name) {
            case "RECENT_PLAY_UPDATE_EVENT":
            case "RECENT_PLAY_ADD_EVENT":
            case "ADD_MUSIC_EVENT":
            case "DELETE_MUSIC_EVENT":
                loadMusicList();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(MusicHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void likeAllMusic() {
        // With no songs, the like-all screen is not opened.
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (adapter != null) {
            List<Music> items = adapter.getItems();
            if (items != null && items.size() > 0) {
                // Hands the whole current song list to the like-all screen.
                start(LitePlayListLikeAllActivity.newInstance((ArrayList) items));
            }
        }
    }

    public void downloadMusic() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        // Nothing is downloaded if no song has been chosen through requestDownload or the options
        // menu.
        if (selectedMusic == null) {
            return;
        }
        LikeManager.getInstance().startDownload(getActivity(), selectedMusic);
    }

    @Override
    public void requestStoragePermission() {
        // Explains why storage access is needed. Confirming retries the permission-gated write
        // request, and cancelling only resets the activity state.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object arg) {
                        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayListDetailPermissionHelper.requestWritePermissionAlt(LitePlayListDetailActivity.this);
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onStoragePermissionDenied() {
        // After a denial the only way forward is the system settings, which confirming opens.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object arg) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the helper, which decides how the download flow
        // continues.
        PlayListDetailPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void requestDownload(Music music) {
        // Stored before asking for permission, so that downloadMusic knows which song to fetch
        // when the flow completes.
        selectedMusic = music;
        // The result of runWithPermission for WRITE_EXTERNAL_STORAGE is passed to
        // setBaseActivityState; the runnable goes on to the helper's write-permission request.
        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(),
                new Runnable() {
                    @Override
                    public void run() {
                        PlayListDetailPermissionHelper.requestWritePermissionAlt(LitePlayListDetailActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void setupHeader() {
        binding.headerBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPlayList();
            }
        });
        // When an external player is used, the action layout is hidden and the action button is
        // moved into the toolbar.
        boolean isUseDefaultPlayer = MusicUtils.shouldUseExternalPlayer();
        binding.actionLayout.setVisibility(isUseDefaultPlayer ? View.GONE : View.VISIBLE);
        if (isUseDefaultPlayer) {
            // move the action button into the bottom end corner of the collapsing toolbar
            binding.actionLayout.removeView(binding.actionButton);
            // The button is detached from both possible parents first, because addView throws if
            // the child still has a parent.
            binding.collapsingToolbar.removeView(binding.actionButton);
            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = Gravity.BOTTOM|Gravity.END;
            // If the dimension is 8 px, the margins become 8 left, 0 top, 16 right and 8 bottom.
            int dp8 = (int)getContext().getResources().getDimension(R.dimen.common_size_8dp);

            lp.setMargins(dp8, 0, dp8 * 2, dp8);
            binding.actionButton.setLayoutParams(lp);
            binding.collapsingToolbar.addView(binding.actionButton);
        }
    }

    private void openEditPlayList() {
        // Only custom playlists can be edited; tapping the header of any other type does nothing.
        if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM) {
            startForResult(LiteEditPlayListActivity.newInstance(playList), 1002);
        }
    }

    private void deleteMusic(Music music) {
        if (music == null) {
            return;
        }
        // Taken out of the play queue first, so the player does not reach a song whose file is
        // about to be deleted.
        if (playService != null) {
            playService.removeFromQueue(music);
        }
        // The database record and then the file are deleted on an IO thread. The row is removed,
        // and the empty state and count updated, only when the result arrives on the main thread.
        Observable.just(music)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicUtils.deleteMusic(music);
                        return music;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return MusicUtils.deleteMusicFile(getAppContext(), music);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        adapter.removeMusic(music);
                        showEmptyState(adapter.getItemCount() <= 0);
                        binding.playListInfo.countText.setText(getString(R.string.play_list_count_lite, adapter.getItemCount()));
                    }
                });
    }
}
