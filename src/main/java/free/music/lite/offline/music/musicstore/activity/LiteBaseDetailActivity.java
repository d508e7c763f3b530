/*
 * Drives a track-list screen with a collapsing header. onViewCreated builds the app bar, the list
 * and a hidden empty view. It then calls the subclass hooks initData, loadMusicList and bindHeader
 * in that order, so the adapter already exists when the list first loads. Tapping a row stores the
 * list, index and track in fields. Tracks that are on the device pass through a storage-permission
 * helper; other tracks go straight to playAt. Player callbacks refresh the adapter's playing
 * marker from the service's current track, and any NamedEvent on the bus reloads the list.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.file.downloader.util.FileDownloadUtils;
import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.binding.ActivityPlaylistBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.BaseMusicAdapter;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class LiteBaseDetailActivity extends BasePlayerFragment<ActivityPlaylistBinding>
        implements View.OnClickListener, BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The last tapped track, the list it came from and its index. onItemClick sets all three
     * together, and playAt reads them, so they stay null until the first tap.
     */
    private Music currentMusic;
    private List<Music> musicList;
    protected BaseMusicAdapter adapter;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAppBar();
        setupRecyclerView();
        onImportFinished();
        initData();
        loadMusicList();
        bindHeader();
        setupAddButton();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_manager:
                start(LiteMusicListManagerActivity.newInstance(getPlayListId()));
                break;
            case R.id.scan_audio_btn:
                start(LiteSelectPlayListActivity.newInstance(getPlayListId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no bound player service the tap is ignored, and the stored fields keep their
        // previous values.
        if (playService != null) {
            List<Music> musicList = adapter.getItems();
            Music currentMusic = musicList.get(position);

            this.position = position;
            this.musicList = musicList;
            this.currentMusic = currentMusic;
            // Tracks available on the device go through the storage permission check first
            if (currentMusic.getMusicType() == Music.MusicType.LOCAL_MP3 || (currentMusic.isCached(getAppContext()))|| currentMusic.isDownloaded()) {
                // The storage permission is checked only for local, cached or downloaded tracks,
                // which are played from device storage.
                BaseDetailPermissionHelper.requestReadStoragePermission(this);
            } else {
                playAt(position);
            }
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // When the service connects after the list has loaded, this marks whichever track is
        // already playing.
        updateAdapterState(playService.getCurrentMusic());
    }

    @Override
    public void onItemEvent(View view, int position) {
        // The bounds check drops clicks whose position is outside the adapter's current items, and
        // only the menu icon opens the options.
        if (position >= 0 && position < adapter.getItemCount() && view.getId() == R.id.ivMenu) {
            showMusicOptions(adapter.getItems().get(position));
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        updateAdapterState(music);
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            updateAdapterState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayNext() {
        if (playService != null) {
            updateAdapterState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onBufferStart() {
        // While buffering, every row is redrawn with id -1 and both flags false.
        adapter.setPlayingState(-1L, false, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any NamedEvent posted on the event bus makes the list reload.
     */
    @Subscribe
    public void onEvent(NamedEvent event) {
        // The event's contents are not read; loadMusicList is simply run again.
        loadMusicList();
    }

    public void playSelected() {
        // playAt plays from the stored position. The argument 0 is used only on the browse path,
        // so this depends on onItemClick having run first.
        playAt(0);
    }

    public void requestStoragePermission() {
        // The first callback only resets the activity state to false. The confirm callback stores
        // whatever runWithPermission returns, and that call runs the permission helper under
        // READ_EXTERNAL_STORAGE.
        DialogHelper.showConfirmDialog(
                getActivity(),
                (view) -> PermissionUtils.setBaseActivityState(getActivity(), false),
                (result) -> PermissionUtils.setBaseActivityState(
                        getActivity(), PermissionUtils.runWithPermission(getActivity(),
                                () -> BaseDetailPermissionHelper.requestReadStoragePermission(this),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                ),
                R.string.permission_dialog_storage_content_lite
        );
    }

    public void onStoragePermissionDenied() {
        DialogHelper.showConfirmDialog(
                getActivity(),
                (view) -> PermissionUtils.setBaseActivityState(getActivity(), false),
                (result) -> {
                    // After a denial, confirming resets the state and sends the user to the system
                    // settings page for the app, where the permission can be granted by hand.
                    PermissionUtils.setBaseActivityState(getActivity(), false);
                    NavigationUtils.openAppSettings();
                },
                R.string.permission_dialog_storage_content_lite
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first, and then the helper turns the grant results into the next
        // step.
        BaseDetailPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Sets up the empty view and leaves it hidden. showEmptyState shows it later when the list
     * turns out empty.
     */
    protected void onImportFinished() {
        binding.emptyView.actionButton.setText(R.string.play_list_add_music_lite);
        binding.emptyView.actionButton.setOnClickListener(this);
        binding.emptyView.container.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyView.secondaryView.setVisibility(View.GONE);
    }

    protected void showEmptyState(boolean isEmpty) {
        // The action buttons are disabled while the list is empty, so the play, mode, option and
        // manager actions cannot run on zero tracks.
        binding.emptyView.container.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.modeButton.setEnabled(!isEmpty);
        binding.playAllButton.setEnabled(!isEmpty);
        binding.optionButton.setEnabled(!isEmpty);
        binding.managerButton.setEnabled(!isEmpty);
    }

    protected void showBottomMenu(String title, List<RangeTask> taskList) {
        new BottomMenuDialog().showMenu(title, taskList, getFragmentManager());
    }

    protected void setTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupAppBar() {
        ((ConstraintLayout.LayoutParams) binding.header.countText.getLayoutParams()).topToBottom = binding.header.titleText.getId();
        binding.toolbar.setNavigationOnClickListener((v) -> goBack());
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title fades in as the header fades out. For example, with a scroll range of
                // 300 and an offset of -150, the title alpha and the header ratio are both 0.5. At
                // offset 0 the title is transparent and the header is fully opaque.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustAlpha(Color.WHITE, Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
                float ratio = 1 - Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
                binding.headerBackground.setAlpha(ratio);
                binding.header.infoLayout.setAlpha(ratio);
            }
        });
        binding.headerBackground.setOnClickListener(this);
        binding.managerButton.setOnClickListener(this);
        binding.managerButton.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
        // The subclass supplies the adapter here, before any load hook runs.
        adapter = createAdapter();
        // The casts choose the listener interfaces that this screen implements for row clicks and
        // for item-view events.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this);
        adapter.setImageListener((BaseRecyclerAdapter.ItemListener) this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupAddButton() {
        binding.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Music> musicList = adapter.getItems();
                // Play-all does nothing without a service or with a null or empty list.
                if (playService == null || musicList == null || musicList.size() == 0) {
                    return;
                }
                // An IntentHolder is posted before each playback that this screen starts.
                EventBus.getInstance().post(new IntentHolder());
                playService.playAll(musicList);
            }
        });
    }

    /**
     * Collects YouTube tracks that are not downloaded from the list stored by the last tap. It
     * returns an empty list when nothing has been stored yet.
     */
    private List<MusicEntity> getUndownloadedYoutubeMusic(){
        List<MusicEntity> youtubeMusics = new ArrayList<>();
        if (musicList != null && musicList.size() > 0){
            for (Music music : musicList) {
                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                    if (!music.isDownloaded()) {
                        youtubeMusics.add(music);
                    }
                }
            }
        }
        return youtubeMusics;
    }

    private void playAt(int position) {
        // When there is no network and the track is not local, cached or downloaded, only an error
        // toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getAppContext()) && !(currentMusic.getMusicType() == Music.MusicType.LOCAL_MP3|| (currentMusic.isCached(getAppContext()))|| currentMusic.isDownloaded())) {
            Toast.makeText(getContext(), getResources().getString(R.string.online_config_load_error_lite),
                    Toast.LENGTH_LONG).show();
        } else {
            if (MusicUtils.isPlayable(currentMusic)) {
                EventBus.getInstance().post(new IntentHolder());
                // Queues the whole stored list and starts at the tapped index.
                playService.play(musicList, this.position);
            } else {
                // Tracks that MusicUtils does not consider playable open the browse screen
                // instead, with the position and the undownloaded YouTube tracks as its queue.
                NavigationUtils.openBrowseWithQueue(getActivity(), position, getUndownloadedYoutubeMusic());
            }
        }
    }

    private void updateAdapterState(Music music) {
        // A null track, or no service, leaves the markers unchanged.
        if (playService == null || music == null) {
            return;
        }
        Long musicId = music.getMusicId();
        // Tracks without a database id are identified by their path
        if (musicId == null) {
            // The int hash of the path's md5 is widened to long by adding 0L, so it can be used in
            // place of the missing id.
            musicId = FileDownloadUtils.md5(music.getPath()).hashCode() + 0L;
        }
        // The second flag is true only when the track's playListId matches this screen's playing
        // list id. The third flag is true while the track is playing or still preparing.
        adapter.setPlayingState(musicId, TextUtils.equals(music.playListId, getPlayingListId()),
                playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    /**
     * Playlist id that is passed to the manager and song-select screens.
     */
    protected abstract long getPlayListId();

    /**
     * Compared with a track's playListId to decide whether the playing marker applies to this
     * list.
     */
    protected abstract String getPlayingListId();

    /**
     * Runs once on view creation and again on every NamedEvent. Implementations are expected to
     * fill the adapter and call showEmptyState.
     */
    protected abstract void loadMusicList();

    protected abstract void showMusicOptions(Music music);

    /**
     * Runs before loadMusicList and bindHeader, so it should set up whatever those two read.
     */
    protected abstract void initData();

    protected abstract void bindHeader();

    protected abstract BaseMusicAdapter createAdapter();
}
