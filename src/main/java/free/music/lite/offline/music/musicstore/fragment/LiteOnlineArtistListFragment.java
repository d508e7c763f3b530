/*
 * Shows online artists in a two-column grid, loaded page by page by a SongListPresenter, with a
 * play/pause button on each cell that queues that artist's music in the play service. onCreate
 * builds the presenter, onViewCreated builds the empty view and adapter, then calls execute. The
 * contract callbacks showSongs, setEmptyState and hideLoading update the grid. Tapping a cell
 * opens LiteOnlineArtistFragment, and the playback callbacks keep the adapter's playing flag in
 * step with the service.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.binding.ToolbarListBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.musicstore.adapter.OnlineArtistListAdapter;
import free.music.lite.offline.music.musicstore.presenter.SongListContract;
import free.music.lite.offline.music.musicstore.presenter.SongListPresenter;
import free.music.lite.offline.music.musicstore.source.ArtistMusicQueue;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class LiteOnlineArtistListFragment extends BasePlayerFragment<ToolbarListBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SongListContract.View2 {

    private OnlineArtistListAdapter mAdapter;
    private SongListPresenter presenter;

    /**
     * Once the service is bound, the grid takes up its current playing state.
     */
    @Override
    protected void onPlayServiceReady() {
        if (playService != null) {
            setAdapterPlaying(playService.isPlaying());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setThemeAware(true);
        presenter = new SongListPresenter(getAppContext(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initEmptyView();
        // Builds the adapter; it must exist before execute, since every callback uses mAdapter.
        onImportFinished();
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        presenter.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_audio_btn:
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.emptyView.emptyLayout.setVisibility(View.GONE);
                presenter.execute();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the load-more row scrolls into view.
        presenter.loadSongs(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item still opens the artist fragment, but that fragment adds no songs and loads
        // no images.
        OnlineArtist item = (OnlineArtist) mAdapter.getItem(position);
        LiteOnlineArtistFragment f = LiteOnlineArtistFragment.newInstance(item);
        start(f);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OnlineArtist item = (OnlineArtist) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.playlist_play_pause:
                // A selected button pauses playback; otherwise playback starts only when a network
                // is available, and a long toast is shown if not.
                if (view.isSelected()) {
                    pausePlayback();
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
                        Toast.makeText(getAppContext(), getAppContext().getResources()
                        .getString(R.string.no_network_lite), Toast.LENGTH_LONG).show();
                        return;
                    }
                    playArtist(item);
                }
                break;
        }
    }

    @Override
    public void showSongs(List<OnlineArtist> data) {
        // Non-empty pages are appended. An empty page ends paging only when the presenter reports
        // no more songs, and loadMoreEnd(true) hides the end footer when eight or fewer items are
        // shown: with 6 items the footer vanishes, with 20 it stays.
        if (data != null && data.size() > 0) {
            mAdapter.addData(data);

            if (mAdapter.isLoading()) {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (!presenter.hasMoreSongs()) {
                mAdapter.loadMoreEnd(mAdapter.getItemCount() <= 8);
            }
        }
    }

    @Override
    public void setEmptyState(boolean isImporting) {
        // With isImporting true the spinner gives way to the empty view with its retry button; in
        // both cases a pending load-more is marked failed.
        if (isImporting) {
            binding.loadingLayout.loadingView.setVisibility(View.GONE);
            binding.emptyView.emptyLayout.setVisibility(View.VISIBLE);
        }

        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view is shown when the adapter reports no items, then the spinner is hidden.
        setEmptyVisible(mAdapter.getItemCount() <= 0);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onValue(SongListContract.Presenter presenter) {

    }

    @Override
    public void onMusicChanged(Music music) {
        // Preparing counts as playing, so the button shows the pause state while a track loads.
        if (playService != null && mAdapter != null) {
            mAdapter.setPlaying(playService.isPlaying() ||
                    playService.isPreparing());
        }
    }

    @Override
    public void onPlayStart() {
        setAdapterPlaying(true);
    }

    @Override
    public void onPlayNext() {
        setAdapterPlaying(false);
    }

    @Override
    public void onBufferStart() {
        // Unlike setAdapterPlaying, this redraws every cell with notifyDataSetChanged rather than
        // calling refreshPlayingState.
        if (mAdapter != null) {
            mAdapter.setPlaying(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initEmptyView() {
        binding.emptyView.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyView.scanAudioBtn.setOnClickListener(this);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding
        .emptyView.emptyText.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);

        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setText(R.string.retry);
    }

    private void onImportFinished() {
        // Cells use item_content_music and are laid out two per row by the GridLayoutManager
        // below.
        mAdapter = new OnlineArtistListAdapter(R.layout.item_content_music);
        mAdapter.bindToRecyclerView(binding.recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setLoadMoreView(new LiteLoadMoreView());

        mAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        binding.recyclerView.setAdapter(mAdapter);

        mAdapter.setEnableLoadMore(true);

    }

    private void setEmptyVisible(boolean visible) {
        binding.emptyView.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    private void playArtist(OnlineArtist item) {
        // The saved queue key tells whether this artist is already queued; if so, playback resumes
        // instead of rebuilding the queue.
        String storageKey = PrefUtils.getCurrentQueueKey();
        if (item == null) {
            return;
        }

        // Same artist already queued: just resume playback
        if (TextUtils.equals(storageKey, item.getStorageKey())) {
            if (playService != null) {
                playService.resume();
            }
            return;
        }

        if (playService != null) {
            // A new ArtistMusicQueue starts at index 0, and the key is saved only once play has
            // been called, so without a service nothing is stored.
            playService.play(new ArtistMusicQueue(item), null, 0);
            PrefUtils.setCurrentQueueKey(item.getStorageKey());
            setAdapterPlaying(true);
        }
    }

    private void pausePlayback() {
        if (playService != null) {
            playService.pause();
        }
    }

    /**
     * The null check covers calls made before onImportFinished has created the adapter.
     */
    private void setAdapterPlaying(boolean playing) {
        if (mAdapter != null) {
            mAdapter.setPlaying(playing);
            mAdapter.refreshPlayingState();
        }
    }
}
