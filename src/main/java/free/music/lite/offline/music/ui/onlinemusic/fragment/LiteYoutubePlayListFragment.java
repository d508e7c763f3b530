/*
 * Shows one online playlist as a scrolling video list under a collapsing, blurred-cover header,
 * and lets the user play, queue, download, share or favorite its entries. onViewCreated reads the
 * arguments that fix the playlist, title and header kind. initViews then builds the header, the
 * adapter and a PlayListPresenter, and loadData asks that presenter for content. The presenter
 * answers through the VideoContract.VideoView callbacks, which fill the adapter, load the cover
 * and start playback on the bound playService. Downloads pass a storage permission check, and the
 * chosen video waits in pendingVideo until onImportFinished hands it back to the presenter.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.DrawerTitleBinding;
import free.music.lite.offline.music.binding.FragmentYoutubeListBinding;
import free.music.lite.offline.music.binding.HotPlaylistBinding;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.ItemMarker;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.event.TextIndex;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.like.activity.LitePlayListLikeAllActivity;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.model.YouTubeVideoAd;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.adapter.YouTubeVideoAdapter;
import free.music.lite.offline.music.ui.onlinemusic.base.VideoContract;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListPresenter;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListRepository;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as its own click, item-click, child-click and load-more
 * listener, so every one of those callbacks lands in this one object and shares its fields.
 */
public class LiteYoutubePlayListFragment extends BasePlayerFragment<FragmentYoutubeListBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, VideoContract.VideoView {

    /**
     * Display variant read from the arguments: 0 makes the presenter's third constructor argument
     * true, and 1 shows the day-of-month badge on the hot header.
     */
    private int uiType;
    /**
     * Pending delayed load started by loadData; while it is live a second load is not started, and
     * onDestroy unsubscribes it.
     */
    private Subscription subscription;
    /**
     * Initial backing list given to the adapter; later results replace the adapter's data through
     * replaceData.
     */
    private List<YouTubeVideo> videoList = new ArrayList<>();
    private YouTubeVideoAdapter adapter;
    /**
     * Category key from the arguments; PlayListPresenter.isCustomizedType on it switches the
     * title, cover, description and load mode throughout the fragment.
     */
    private String musicType;
    /**
     * Playlist being shown. It is built locally for the customized type and otherwise picked from
     * secondType by position, and it stays null when the arguments are missing or the position is
     * out of range.
     */
    private PlayListData playList;
    private OnlineSecondType secondType;
    private DrawerTitleBinding drawerBinding;
    private HotPlaylistBinding hotBinding;
    private VideoContract.VideoPresenter presenter;
    /**
     * Video waiting on a storage permission result, set only by download actions and replayed by
     * onImportFinished.
     */
    private YouTubeVideo pendingVideo;
    private String listTitle;
    /**
     * Chooses which presenter call loadData makes; initViews sets it once the header kind is
     * known.
     */
    private ListMode listMode = ListMode.MODE_VIDEO_ID;

    /**
     * Factory that passes the bundle through as the arguments; readArguments expects the keys it
     * reads there.
     */
    public static LiteYoutubePlayListFragment newInstance(Bundle bundle) {
        LiteYoutubePlayListFragment f = new LiteYoutubePlayListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_youtube_video_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: readArguments sets playList and listTitle, which initViews needs;
        // initViews creates the presenter; and loadData does nothing until the presenter exists.
        readArguments();
        initErrorView();
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playService != null) {
            playService = null;
        }
        // Stops the presenter along with the view, since callbacks such as onVideosLoaded write to
        // binding views.
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a delayed load that has not fired yet, so its onCompleted cannot reach the
        // presenter after the fragment is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Releases the native ads held for each of the four playlist ad id arrays.
        NativeAdHelper.getInstance().dismissAd(R.array.playlist_item_native_ad_ids);
        NativeAdHelper.getInstance().dismissAd(R.array.playlist_second_native_ad_ids);
        NativeAdHelper.getInstance().dismissAd(R.array.playlist_three_native_ad_ids);
        NativeAdHelper.getInstance().dismissAd(R.array.playlist_four_native_ad_ids);
    }

    @Override
    protected void onPlayServiceReady() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes requestCode and grantResults on to LiteYoutubePlayListFragmentPermissions for the
        // storage request.
        LiteYoutubePlayListFragmentPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View view) {
        // Both favorite views, the play and shuffle buttons, the download button and the drawer's
        // liked-music views all share this handler, so the view id picks the action.
        int id = view.getId();
        switch (id) {
            case R.id.add_favorite: {
                // Selected means the playlist is already a favorite: removing it asks for
                // confirmation first, while adding happens at once.
                if (binding.actionLayout.addFavorite.isSelected()) {
                    // Skips the dialog when the activity is not alive, as a dialog needs a live
                    // window to show.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.cancel_favorite_list_title_lite)
                            .setMessage(R.string.cancel_favorite_list_des_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The action-bar button and the standalone favorite button are
                                    // put in the same state before refreshPlayList informs the
                                    // presenter.
                                    binding.actionLayout.addFavorite.setSelected(false);
                                    binding.favoriteButton.setSelected(false);
                                    refreshPlayList();
                                }
                            }).show();
                } else {
                    binding.actionLayout.addFavorite.setSelected(true);
                    binding.favoriteButton.setSelected(true);
                    refreshPlayList();
                }

                break;
            }
            case R.id.drawer_liked_music_btn:
            case R.id.drawer_liked_music_tv:
                start(LiteCustomizedMusicFragment.newInstance(1));
                break;
            case R.id.shuffle_text:
            case R.id.floating_bar: {
                // Starts the queue from the first adapter row.
                playFrom(0);
                break;
            }
            case R.id.floating_download:
                // The boolean returned by runWithPermission is stored on the base activity through
                // setBaseActivityState; likeAll, onImportFinished and the dialog cancel paths
                // reset it to false.
                boolean requested = PermissionUtils.runWithPermission(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LiteYoutubePlayListFragmentPermissions.requestStoragePermission(LiteYoutubePlayListFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
                PermissionUtils.setBaseActivityState(getActivity(), requested);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        showErrorView(true);
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    @Override
    public void hideLoading() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideosLoaded(List<YouTubeVideo> videos) {
        // A null list changes nothing except the button state, while an empty list clears the
        // adapter and shows the error view.
        if (videos != null) {
            if (adapter != null) {
                adapter.replaceData(videos);
                adapter.notifyDataSetChanged();
            }
            if (!videos.isEmpty()) {
                // The first video supplies the cover only when secondType holds more than one
                // playlist; see loadCover.
                loadCover(videos.get(0));
                if (presenter != null) {
                    presenter.refresh();
                }
            }
            binding.loadingLayout.loadingView.setVisibility(View.GONE);
            showErrorView(videos.size() <= 0);
            // Stores the loaded count on playList, which refreshPlayList later hands to the
            // presenter.
            playList.setMusicCount(videos.size());
        }
        // Buttons are disabled exactly when the adapter holds no rows; with three videos the
        // argument is false and both stay enabled.
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored until the play service is bound.
        if (playService == null) {
            return;
        }
        final YouTubeVideo video = this.adapter.getItem(position);
        if (video == null) {
            return;
        }
        // Playable rows play in the app from the position mapped by getRealPosition. Other rows
        // open a browser: the customized list passes a new list of its non-ad videos, and other
        // lists pass the presenter's search interactor.
        if (MusicUtils.isPlayable(video)) {
            playFrom(this.adapter.getRealPosition(position));
        } else {
            if (PlayListPresenter.isCustomizedType(musicType)) {
                NavigationUtils.openBrowseWithQueue(getActivity(), this.adapter.getRealPosition(position), new ArrayList<>(getPlayableVideos()));
            } else {
                NavigationUtils.openBrowseWithInteractor(getActivity(), this.adapter.getRealPosition(position), presenter.getSearchInteractor());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A negative position has no row, so nothing happens.
        if (i < 0) {
            return;
        }
        final YouTubeVideo video = adapter.getItem(i);
        if (view.getId() == R.id.yt_item_menu) {
            BottomMenuDialog dialog = new BottomMenuDialog();
            // The menu holds two to four entries. Play-next appears only when downloads are
            // enabled or the video plays in the app, and download appears only when downloads are
            // enabled. Add-to-playlist and share are always present.
            ArrayList<RangeTask> menus = new ArrayList<>();
            if (DataManager.isDownloadEnabled() || MusicUtils.isPlayable(video)) {
                menus.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                    @Override
                    public void run() {
                        if (playService == null) {
                            return;
                        }
                        // Guarded because the matching case 1 of onMusicClicked calls playService
                        // directly.
                        performAction(video, 1);
                    }
                });
            }
            menus.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    performAction(video, 3);
                }
            });
            if (DataManager.isDownloadEnabled()) {
                menus.add(new RangeTask(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                    @Override
                    public void run() {
                        performAction(video, 4);
                    }
                });
            }
            menus.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
                @Override
                public void run() {
                    ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
                }
            });
            // The sheet title embeds the video's display title.
            dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, video.getShowTitle()), menus, getFragmentManager());
        } else if (view.getId() == R.id.yt_item_download) {
            // The row's own download icon takes the same permission path as the menu's download
            // entry.
            performAction(video, 4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ItemMarker event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).tryShowShareDialog();
        }
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder o) {
        // Redraws all rows; no thread mode is set, so greenrobot's default delivers the event on
        // the posting thread.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventLiteMethod(TextIndex event) {
        // Only this text key reacts. It reloads the customized list with false as the last
        // argument, where loadData passes true.
        if (TextUtils.equals(event.text, "CUSTOM_MUSIC_CHANGED")) {
            if (presenter != null) {
                presenter.playPlayList(getAppContext(), playList, false);
            }
        }
    }

    /**
     * Clears the base activity's permission state, then opens the like-all screen with the non-ad
     * videos. Nothing opens when there is no presenter or no such video.
     */
    public void likeAll() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (presenter != null) {
            ArrayList<YouTubeVideo> videos = getPlayableVideos();
            if (videos.size() > 0) {
                start(LitePlayListLikeAllActivity.newInstance(videos));
            }
        }
    }

    public void onImportFinished() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        // Replays the download stored by performAction. pendingVideo is not cleared, so a second
        // call repeats the same video.
        if (presenter != null && pendingVideo != null) {
            presenter.playVideo(pendingVideo, 4);
        }
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onMusicLoaded(int autoPosition, List<Music> musics) {
        // An empty list does nothing. Otherwise playback is posted 300 ms later on the root view,
        // and an IntentHolder event goes out at once if the fragment is attached.
        if (musics.size() != 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroyView sets playService to null, so it is checked again when the
                    // delayed task runs.
                    if (playService != null && presenter != null) {
                        playService.play(presenter.getSearchInteractor(), musics, autoPosition);
                    }
                }
            }, 300);
            if (getActivity() != null) {
                EventBus.getInstance().post(new IntentHolder());
            }
        }
    }

    @Override
    public void onMusicClicked(Music music, int type) {
        // Type codes match those that performAction and the item menu pass: 0 plays, 1 queues
        // next, 3 opens playlist selection and 4 starts a download.
        switch (type) {
            case 0:
                // Playability is tested through a MusicEntity cast; unplayable tracks open the
                // YouTube watch page built from music.getPath().
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    if (getActivity() != null) {
                        EventBus.getInstance().post(new IntentHolder());
                    }
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playService != null) {
                                playService.playMusic(music);
                            }
                        }
                    }, 300);
                } else {
                    NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
                break;
            case 1:
                playService.playNext(music);
                break;
            case 3:
                start(LitePlayListSelectFragment.newInstance(music));
                break;
            case 4:
                LikeManager.getInstance().startDownload(getActivity(), music);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageChanged(int count) {
        // Only one header is inflated; the hot header's songs count takes precedence when present,
        // and otherwise the drawer header's description shows the count.
        if (hotBinding != null) {
            hotBinding.songsCount.setText(getString(R.string.play_list_count_lite, count));
        } else if (drawerBinding != null) {
            drawerBinding.listTitleDescription.setText(getString(R.string.play_list_count_lite, count));
        }
    }

    public void checkStoragePermissionAndDownload() {
        // Cancel only clears the activity's permission state; confirm runs the storage check again
        // and stores whether a request was made.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object which) {
                        boolean requested = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                LiteYoutubePlayListFragmentPermissions.requestStorageWritePermission(LiteYoutubePlayListFragment.this);
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE");
                        PermissionUtils.setBaseActivityState(getActivity(), requested);
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    public void checkStoragePermissionAndAction() {
        // Same dialog as above, but confirming clears the state and sends the user to the app's
        // system settings instead of requesting again.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object which) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    private void readArguments() {
        // Without arguments the fragment pops itself and leaves playList and the titles unset.
        Bundle arguments = getArguments();
        if (arguments == null) {
            pop();
            return;
        }
        secondType = arguments.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
        // -1 marks a missing position, which skips the lookup below.
        int position = arguments.getInt("KEY_LIST_POSITION_ACTIVITY", -1);
        uiType = arguments.getInt("KEY_UI_TYPE");
        musicType = arguments.getString("Second_MUSIC_Type");
        // Customized lists get a local playlist with a fixed title and a bundled asset cover; it
        // is created only when playList is still null.
        if (PlayListPresenter.isCustomizedType(musicType)) {
            listTitle = getResources().getString(R.string.customized_music_playlist_des_lite);
            if (playList == null) {
                playList = new PlayListData(listTitle,
                        null,
                        IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
            }
            if (secondType != null) {
                secondType.setImg("file:///android_asset/custom_music1_4_4.jpg");
            }
        } else {
            ArrayList<PlayListData> playListDatas = secondType.getPlayListData();
            if (playListDatas != null && position != -1 && position < playListDatas.size()) {
                // A single-entry list takes its title from secondType, and several entries take
                // the title of the picked playlist. For example, position 2 of three entries shows
                // that third playlist's own title, while position 0 of one entry shows the
                // category title.
                if (playListDatas.size() == 1) {
                    playList = playListDatas.get(position);
                    listTitle = secondType.getTitle();
                } else if (playListDatas.size() > 0) {
                    playList = playListDatas.get(position);
                    listTitle = playList.getTitle();
                }
            }
        }
    }

    private void updateDescription() {
        if (playList != null) {
            // Each of the three listed service ids selects its own description string, and the
            // customized type is checked last; any other list keeps the layout's text. Called only
            // after drawerBinding is bound.
            if ("31".equals(playList.getServiceId())) {
                drawerBinding.songsCount.setText(getResources().getString(R.string.hotsong_title_description_lite));
            } else if ("32".equals(playList.getServiceId())) {
                drawerBinding.songsCount.setText(getResources().getString(R.string.lastsong_title_description_lite));
            } else if ("341".equals(playList.getServiceId())) {
                drawerBinding.songsCount.setText(getResources().getString(R.string.daliy_title_description_lite));
            } else if (PlayListPresenter.isCustomizedType(musicType)) {
                drawerBinding.songsCount.setText(getResources().getString(R.string.customized_title_description_lite));
            }
        }
    }

    private void refreshPlayList() {
        if (presenter != null) {
            // Prefers the cover that loadCover chose last, then falls back to secondType's image.
            if (!TextUtils.isEmpty(coverUrl)) {
                playList.setDisPlayCover(coverUrl);
            } else if (secondType != null) {
                playList.setDisPlayCover(secondType.getImg());
            }
            // By default the stored playList object itself is sent.
            PlayListData copy = playList;
            if (secondType != null && !(secondType instanceof CustomizedSecondType)) {
                ArrayList<PlayListData> playListData = secondType.getPlayListData();
                // For a single-playlist category the object sent is copy()'s result retitled with
                // the category name, so setTitle is not called on the field itself.
                if (playListData != null && playListData.size() == 1) {
                    copy = playList.copy();
                    copy.setTitle(secondType.getTitle());
                }
            }
            presenter.openSecondType(secondType, copy);
        }
    }

    private void initViews() {
        final String title;
        // An empty list title falls back to the fixed "YouTube" label.
        if (TextUtils.isEmpty(listTitle)) {
            title = "YouTube";
        } else {
            title = listTitle;
        }

        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // Special lists use the drawer-style header and others use the hot header. Each ViewStub's
        // inflate listener binds inside inflate(), so the binding is already set when the null
        // check right after runs.
        if (PlayListPresenter.isSpecialList(playList, musicType)) {
            binding.customHeaderStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    drawerBinding = (DrawerTitleBinding) DataBindingUtil.bind(inflated);
                }
            });
            binding.customHeaderStub.getViewStub().inflate();
            if (drawerBinding != null) {
                if (PlayListPresenter.isCustomizedType(musicType)) {
                    drawerBinding.drawerLikedMusicBtn.setVisibility(View.VISIBLE);
                    drawerBinding.drawerLikedMusicTv.setVisibility(View.VISIBLE);
                    drawerBinding.drawerLikedMusicBtn.setOnClickListener(this);
                    drawerBinding.drawerLikedMusicTv.setOnClickListener(this);
                    // The customized list loads through playPlayList; every other case opens the
                    // playlist by id.
                    listMode = ListMode.MODE_CUSTOMIZED_MUSIC;
                } else {
                    listMode = ListMode.MODE_VIDEO_ID;
                    // Replaces the app bar's layout params with full width and wrapped height.
                    CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                            CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                    binding.appBarLayout.setLayoutParams(layoutParams);
                }
                drawerBinding.titleText.setText(title);
                updateDescription();
            }
        } else {
            binding.hotHeaderStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    hotBinding = (HotPlaylistBinding) DataBindingUtil.bind(inflated);
                }
            });
            binding.hotHeaderStub.getViewStub().inflate();
            if (hotBinding != null) {
                hotBinding.hotCount.setText(title);
            }
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            binding.appBarLayout.setLayoutParams(layoutParams);
            listMode = ListMode.MODE_VIDEO_ID;
        }

        PlayListRepository repository = new PlayListRepository(getAppContext());

        // Must exist before loadData runs, since loadData does nothing while presenter is null;
        // the third argument is true only for uiType 0.
        presenter = new PlayListPresenter(this, repository, uiType == 0);

        // Fades the header out and the toolbar title in while the app bar collapses.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With a 200 px scroll range and an offset of -50, the title alpha becomes 0.25
                // and the header alpha 0.75; fully collapsed gives 1 and 0.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustAlpha(Color.WHITE, Math.abs(verticalOffset * 1.0f)
                        / appBarLayout.getTotalScrollRange()));
                float alphaVal = 1.0f - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.coverBackground.setAlpha(alphaVal);
                if (hotBinding != null) {
                    hotBinding.rootLayout.setAlpha(alphaVal);
                } else if (drawerBinding != null) {
                    drawerBinding.rootLayout.setAlpha(alphaVal);
                }

            }
        });

        // The download button shows only when downloads are enabled; the favorite state comes from
        // whether the DAO already holds this playlist.
        binding.actionLayout.floatingDownload.setVisibility(DataManager.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        binding.actionLayout.addFavorite.setVisibility(View.VISIBLE);
        binding.actionLayout.addFavorite.setSelected(DaoManager.getInstance().containsOnlinePlayList(playList));
        binding.favoriteButton.setSelected(DaoManager.getInstance().containsOnlinePlayList(playList));
        binding.actionLayout.floatingBar.setOnClickListener(this);
        binding.actionLayout.shuffleText.setOnClickListener(this);
        binding.actionLayout.floatingDownload.setOnClickListener(this);
        binding.actionLayout.addFavorite.setOnClickListener(this);
        binding.favoriteButton.setOnClickListener(this);

        // Exactly one of the header panel and the standalone favorite button is visible, chosen by
        // shouldUseExternalPlayer.
        binding.actionLayout.headerPanel.setVisibility(!MusicUtils.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);
        binding.favoriteButton.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);

        adapter = new YouTubeVideoAdapter(videoList, uiType);

        // This fragment handles both whole-row taps and child-view taps.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(binding.recyclerView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initErrorView() {
        binding.errorLayout.reloadButton.setText(R.string.common_reload);
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.secondaryAction.setVisibility(View.GONE);
        // Retry calls loadData again, which shows the spinner and hides this error layout.
        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The extra tip text appears only when downloads are enabled.
        if (DataManager.isDownloadEnabled()) {
            binding.errorLayout.tipText.setText(TipSpanCache.getInstance().getTipSpan(getAppContext(), "R.drawable.icon_no_network_download"));
            binding.errorLayout.tipText.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView(boolean isError) {
        binding.errorLayout.errorRoot.setVisibility(isError ? View.VISIBLE : View.GONE);
        // The header panel shows only when there is no error and no external player, the same rule
        // initViews applies.
        binding.actionLayout.headerPanel.setVisibility(isError || MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
    }

    // Disables the play and download buttons when the argument is true.
    private void setButtonsEnabled(boolean enabled) {
        binding.actionLayout.floatingBar.setEnabled(!enabled);
        binding.actionLayout.floatingDownload.setEnabled(!enabled);
    }

    /**
     * Last cover URL chosen by loadCover, read by refreshPlayList when it hands the playlist to
     * the presenter.
     */
    private String coverUrl;

    /**
     * Does nothing without secondType. Picks one image for the blurred background and one for the
     * hot header's cover, then loads both through Glide with memory caching skipped.
     */
    private void loadCover(YouTubeVideo video) {
        if (secondType != null) {
            List<PlayListData> datas = secondType.getPlayListData();
            String coverPath = "";
            // With several playlists, the header uses the video's cover path and the background
            // its thumbnail. Otherwise both use the same source: the bundled asset for the
            // customized type, or secondType's image.
            if (datas != null && datas.size() > 1) {
                coverPath = video.getCoverPath();
                coverUrl = video.getThumbnailurl();
            } else {
                if (PlayListPresenter.isCustomizedType(musicType)) {
                    coverPath = "file:///android_asset/custom_music1_4_4.jpg";
                    coverUrl = coverPath;
                } else {
                    coverPath = secondType.getImg();
                    coverUrl = coverPath;
                }
            }
            RequestBuilder<Drawable> transition = GlideApp.with(binding.coverBackground)
                    .load(coverUrl)
                    .transition(new DrawableTransitionOptions().crossFade());

            // The background loads at NORMAL priority for the customized type or service id "341",
            // and at LOW priority otherwise.
            if (PlayListPresenter.isCustomizedType(musicType) || "341".equals(playList.getServiceId())) {
                transition.apply(new RequestOptions().priority(Priority.NORMAL)
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new BlurTransformation(getAppContext(), 50, 4)))
                        .into(binding.coverBackground);
            } else {
                transition.apply(new RequestOptions().priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new BlurTransformation(getAppContext(), 50, 4)))
                        .into(binding.coverBackground);
            }
            if (hotBinding != null) {
                GlideApp.with(hotBinding.coverImg)
                        .load((Object) coverPath)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(new RequestOptions().priority(Priority.LOW)
                                .skipMemoryCache(true)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.mipmap.img_secound_default_img_lite))
                        .into(hotBinding.coverImg);
                // uiType 1 shows today's day of month, for example "7" on the seventh, formatted
                // with the default locale.
                if (uiType == 1) {
                    hotBinding.stubNum.setVisibility(View.VISIBLE);
                    hotBinding.stubNum.setText(String.format(Locale.getDefault(), "%d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                } else {
                    hotBinding.stubNum.setVisibility(View.GONE);
                }
            }
        }
    }

    public void playFrom(int position) {
        // Passes the whole adapter list, ad rows included, to the presenter together with the
        // position as given.
        List<YouTubeVideo> cume = adapter.getData();
        if (presenter != null) {
            presenter.playQueue(playService, position, cume);
        }

        // Clears the flag once; the check avoids writing it again on later plays.
        if (PrefUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PrefUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);
        }
    }

    public void loadData() {
        // Nothing happens before initViews has created the presenter.
        if (presenter != null) {

            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            binding.errorLayout.errorRoot.setVisibility(View.GONE);

            // A load that is still waiting is not restarted, so repeated retries do not stack
            // presenter calls.
            if (subscription == null || subscription.isUnsubscribed()) {
                // Waits two seconds before loading when there is no network.
                subscription = Observable.just("").delay(NetworkUtils.isNetworkAvailable(getAppContext())
                        ? 0
                        : 2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                switch (listMode) {
                                    case MODE_VIDEO_ID:
                                        presenter.openPlayList(playList);
                                        break;
                                    case MODE_CUSTOMIZED_MUSIC:
                                        presenter.playPlayList(getAppContext(), playList, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }

        }
    }

    private void performAction(YouTubeVideo video, int action) {
        // Download (code 4) first stores the video and then checks storage permission; every other
        // code goes straight to the presenter.
        if (action == 4) {
            pendingVideo = video;
            boolean requested = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    LiteYoutubePlayListFragmentPermissions.requestStorageWritePermission(LiteYoutubePlayListFragment.this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
            PermissionUtils.setBaseActivityState(getActivity(), requested);
        } else {
            if (presenter != null) {
                presenter.playVideo(video, action);
            }
        }
    }

    /**
     * Copies the adapter rows into a new list and skips YouTubeVideoAd entries; for example, rows
     * [v1, ad, v2] give [v1, v2].
     */
    private ArrayList<YouTubeVideo> getPlayableVideos() {
        List<YouTubeVideo> cume = adapter.getData();
        ArrayList<YouTubeVideo> dumb = new ArrayList<>();

        for (YouTubeVideo video : cume) {
            if (video instanceof YouTubeVideoAd) {
                continue;
            }
            dumb.add(video);
        }
        return dumb;
    }

    /**
     * Selects which presenter call loadData makes.
     */
    public enum ListMode {
        MODE_VIDEO_ID,
        MODE_CUSTOMIZED_MUSIC
    }
}
