/*
 * Shows the shared PlayQueue singleton as a list inside a bottom dialog, keeping the adapter and
 * PlayQueue in step by index. initViews fills the adapter from PlayQueue's queue. Each later
 * change (clear, remove, page load, selection) is applied to both the adapter and PlayQueue, and
 * then refreshPlayCount redraws the playing mark and the count text. Picking a Music or
 * YouTubeVideo row passes a watch address built from its path to the registered
 * OnSongSelectListener. Reaching the end of the list pulls further pages through
 * PlayQueue.loadMore while hasMore reports true.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.binding.PlayingQueueBinding;
import free.music.lite.offline.music.base.BaseBottomDialog;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.play.adapter.PlayingAdapter;
import free.music.lite.offline.music.ui.onlinemusic.holder.PlayQueue;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class LiteOnlineBottomFragment extends BaseBottomDialog<PlayingQueueBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private PlayingAdapter<MusicEntity> adapter;

    private OnSongSelectListener listener;

    public static LiteOnlineBottomFragment newInstance() {
        return new LiteOnlineBottomFragment();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_clear) {
            // The visible list is emptied first and PlayQueue's loader is then reset to position 0
            // with no interactor; refreshPlayCount reads the adapter size, so the count text shows
            // zero.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            PlayQueue.getInstance().setLoader(0, (PlayListInteractor) null);
            refreshPlayCount();
        }
    }

    @Override
    public void initViews() {
        binding.clearButton.setOnClickListener(this);
        // 弹层高度为屏幕高度的 257/640
        binding.content.getLayoutParams().height = ScreenUtils.getScreenHeight() * 257 / 640;
        adapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LiteLoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // 先从布局中移除，再交给 adapter 作为空视图和头部
        binding.content.removeView(binding.emptyView);
        binding.content.removeView(binding.toolbar);
        adapter.setEmptyView(binding.emptyView);
        adapter.addHeaderView(binding.toolbar);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        List<MusicEntity> list = PlayQueue.getInstance().getQueue();
        // An empty or missing queue leaves the adapter without data, so the empty view attached
        // above is what shows.
        if (list != null && list.size() > 0) {
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
            refreshPlayCount();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity item = this.adapter.getItem(position);
        // getItem returns null for a position outside the data, and such clicks are ignored.
        if (item == null) {
            return;
        }
        if (item instanceof Music || item instanceof YouTubeVideo) {
            // Unless a listener was set through setOnSongSelectListener, nothing happens, not even
            // a position change.
            if (listener != null) {
                listener.onSongSelected("https://m.youtube.com/watch?v=" + item.getPath());
                // The clicked index becomes PlayQueue's position, which refreshPlayCount passes to
                // setPlayingState to mark that row.
                PlayQueue.getInstance().setPosition(position);
                refreshPlayCount();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_remove) {
            // The same index is removed from both the adapter and PlayQueue, so the two lists stay
            // aligned for later clicks and position lookups.
            this.adapter.remove(position);
            PlayQueue.getInstance().removeAt(position);
            refreshPlayCount();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (PlayQueue.getInstance().hasMore()) {
            loadMoreData();
        } else {
            // With no pages left, load-more is switched off, and loadMoreEnd is passed true so no
            // end footer stays visible.
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    private void loadMoreData() {
        PlayQueue.getInstance().loadMore(new SimpleSubscriber<List<MusicEntity>>() {
            @Override
            public void onNext(List<MusicEntity> list) {
                super.onNext(list);
                // A null or empty page adds nothing and leaves the count text unchanged.
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                    adapter.notifyDataSetChanged();
                    refreshPlayCount();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading footer is closed only if the adapter is still in its loading state.
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Runs after every change to the list: it re-marks the playing row from PlayQueue's position
     * and writes the adapter's item count into the formatted count string.
     */
    private void refreshPlayCount() {
        adapter.setPlayingState(PlayQueue.getInstance().getPosition(), false);
        adapter.notifyDataSetChanged();
        binding.playingText.setText(getString(R.string.play_list_count_lite, adapter.getData().size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_bottom;
    }

    public void setOnSongSelectListener(LiteOnlineBottomFragment.OnSongSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSongSelectListener {
        void onSongSelected(String msg);
    }

}
