/*
 * Bottom dialog that shows and edits PlayService's play queue. onCreate binds to the service.
 * onServiceConnected registers this dialog as a player and playlist listener, sets the play-mode
 * icon, fills PlayingAdapter with the queue, and turns on paging only when the service reports its
 * playlist source ready. Player callbacks, row taps, delete taps and load-more requests all call
 * into the service and then refresh through updatePlayList and updateCurrentMusic. Those two copy
 * the queue and the current index into the adapter and the position label. onDestroy removes the
 * listeners and unbinds.
 */
package free.music.lite.offline.music.play.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.player.AudioPlayer;

import free.music.lite.offline.music.base.BaseBottomDialog;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.binding.PlayingDialogBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.play.adapter.PlayingAdapter;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.service.PlayServiceListener;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LitePlayingBottomFragment extends BaseBottomDialog<PlayingDialogBinding> implements ServiceConnection,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PlayServiceListener, PlayListInteractor.ResultCallback {

    /**
     * Stays null until onServiceConnected, so every use first checks it.
     */
    private PlayService playService;
    private PlayingAdapter<Music> playingAdapter;

    public static LitePlayingBottomFragment newInstance() {
        LitePlayingBottomFragment fragment = new LitePlayingBottomFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding in onCreate keeps the connection for the dialog's whole life; onDestroy releases
        // it.
        bindPlayService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playing_music_dialog_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the playing row and the position label when the dialog returns to the
        // foreground; this is skipped until the service connects.
        if(playService != null){
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playService != null){
            // Both listener registrations from onServiceConnected are undone here so the service
            // stops calling into this destroyed dialog.
            playService.removeListener(this);
            playService.removePlaylistListener(this);
        }
        getContext().unbindService(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                if(playService != null){
                    playService.clearQueue();
                }
                // The dialog is closed whether or not the service is connected.
                dismiss();
                break;
            case R.id.iv_shuffle:
                if(playService != null){
                    playService.switchPlayMode();
                }
                break;
            case R.id.iv_add_list:
                if (playService != null) {
                    // Hands the current queue to the playlist picker screen; the dialog then
                    // closes.
                    NavigationUtils.openPlayListSelect(getActivity(), (ArrayList<Music>) playService.getQueue());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void initViews() {
        binding.ivAddList.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.ivShuffle.setOnClickListener(this);
        // Sets the list area to 257/640 of the screen height. Multiplying before dividing keeps
        // integer precision: a 1920 px screen gives 1920 * 257 / 640 = 771 px.
        binding.llContainer.getLayoutParams().height = ScreenUtils.getScreenHeight() * 257/ 640;

        // Data starts as null; the list is filled once the service connects.
        playingAdapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        playingAdapter.bindToRecyclerView(binding.recyclerView);
        playingAdapter.disableLoadMoreIfNotFullPage();
        playingAdapter.setLoadMoreView(new LiteLoadMoreView());
        playingAdapter.setOnItemClickListener(this);
        playingAdapter.setOnItemChildClickListener(this);

        // The empty and header views come from the layout inside llContainer. A view can have only
        // one parent, so they are detached here before the adapter takes them.
        binding.llContainer.removeView(binding.emptyView);
        binding.llContainer.removeView(binding.headerView);
        playingAdapter.setEmptyView(binding.emptyView);
        playingAdapter.addHeaderView(binding.headerView);
        playingAdapter.setOnLoadMoreListener(this, binding.recyclerView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(playingAdapter);
    }

    /**
     * 绑定播放服务
     */
    private void bindPlayService(){
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only the service's LocalBinder is accepted; any other binder leaves playService null.
        if(binder instanceof PlayService.LocalBinder){
            playService = ((PlayService.LocalBinder)binder).getService();
            if(playService == null){
                return;
            }
            playService.addListener(this);
            playService.addPlaylistListener(this);
            updateRepeatMode(playService.getPlayMode());
            List<Music> musics = playService.getQueue();
            // An empty queue leaves the adapter data empty, so the empty view shows.
            if(musics != null && musics.size() > 0){
                updatePlayList(musics);
            }
            // Paging is offered only when the service has a source to load more tracks from.
            playingAdapter.setEnableLoadMore(playService.isPlaylistSourceReady());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onMusicChanged(Music currentMusic) {
        updateCurrentMusic(currentMusic);
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStart() {
        if(playService != null){
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayStop() {
        // 播放列表变化
        if(playService != null){
            updatePlayList(playService.getQueue());
        }
    }

    @Override
    public void onPlayModeChanged(int third) {

    }

    @Override
    public void onPlayerStateChanged(AudioPlayer player, int currentState, int lastState) {

    }

    @Override
    public void onPlayPrevious() {

    }

    @Override
    public void onPlayNext() {
        if(playService != null){
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlaylistChanged(PlayMode playMode) {
        // Only the play-mode icon follows this event.
        updateRepeatMode(playMode);
    }

    @Override
    public void onBufferStart() {
        // The dialog closes when buffering starts. isAdded skips dialogs that are not attached,
        // and an IllegalStateException from dismiss is printed instead of crashing.
        if (isAdded()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null) {
            Music current = playService.getCurrentMusic();
            // BaseQuickAdapter passes the data index without the header, and the adapter data
            // mirrors the service queue, so the same index is used for playAt.
            Music music = playingAdapter.getData().get(position);
            // Tapping the current track while it plays, or while it prepares, does
            // nothing, so the track is not restarted.
            if(music != null && current != null && music.equals(current) &&
                    (playService.isPlaying() || playService.isPreparing())) {
                return;
            }
            playService.playAt(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null && position >= 0 && position < playingAdapter.getItemCount()) {
            // Removes the row's music from the service queue, then reloads the whole list from the
            // updated queue.
            playService.removeFromQueue(playingAdapter.getItem(position));
            updatePlayList(playService.getQueue());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if(playService != null){
            // When a source is ready, the service loads more tracks and the result arrives in
            // onResult. Otherwise paging is switched off and loadMoreEnd(true) hides the footer.
            if (playService.isPlaylistSourceReady()) {
                playService.loadMusicFromSource();
            } else {
                playingAdapter.setEnableLoadMore(false);
                playingAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onResult(boolean success) {
        // Ends the footer's loading state and reloads the list, whether or not the load succeeded.
        if (playingAdapter.isLoading()) {
            playingAdapter.loadMoreComplete();
        }
        if (playService != null) {
            updatePlayList(playService.getQueue());
        }
    }

    private void updateRepeatMode(PlayMode mode){
        // The icon's image level follows the enum order, so the first PlayMode constant selects
        // level 0.
        binding.ivShuffle.setImageLevel(mode.ordinal());
    }

    private void updatePlayList(List<Music> musics){
        // Replaces the adapter data with the service queue, then refreshes the current-track
        // state. Without that refresh the marked row could point at an old index.
        playingAdapter.replaceData(musics);
        playingAdapter.notifyDataSetChanged();
        if(playService != null){
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    private void updateCurrentMusic(Music music){
        if(playService == null || music == null){
            return;
        }
        // The label is 1-based: index 0 in a 12-track queue shows 1 and 12.
        int position = playService.getCurrentIndex();
        binding.tvPosition.setText(getString(R.string.play_list_current_postion_lite,
                position + 1, playService.getQueue().size()));
        // Counts preparing as playing, so the indicator animates while a track is still loading.
        playingAdapter.setPlayingState(position, playService.isPlaying() || playService.isPreparing());
        playingAdapter.notifyDataSetChanged();
    }
}
