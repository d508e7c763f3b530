/*
 * Base for the search result pages: a fragment whose layout holds a recycler view and an error
 * layout, with the error layout set up as a reload screen. The shared SearchViewContract.Presenter
 * arrives through onValue. Each time the page becomes the visible one, it attaches itself to that
 * presenter, so presenter calls reach the page on screen. Subclasses supply refresh and loadMore,
 * call setupAdapter to wire their list, and switch the error layout between showMessage and
 * showErrorView.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.binding.FragmentMusicSearchBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.ui.search.presenter.SearchViewContract;
import free.music.offline.music.player.downloader.R;

public abstract class BaseSearchFragment extends BasePlayerFragment<FragmentMusicSearchBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SearchViewContract.View {
    /**
     * Compared with the presenter's keyword when the page becomes visible; this class only reads
     * it.
     */
    protected String keyword;
    protected SearchViewContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.errorLayout.scanAudioBtn.setOnClickListener(this);
        binding.errorLayout.scanAudioBtn.setText(R.string.common_reload);
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.extraView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before the fragment is added, so the presenter is attached at once
        // but the keyword check waits for isAdded. TextUtils.equals counts two nulls as equal, so
        // a null keyword on both sides requests nothing.
        if (isVisibleToUser && presenter != null) {
            presenter.attachView(this);
            if (isAdded()) {
                if (!TextUtils.equals(keyword, presenter.getKeyword())) {
                    presenter.setResultVisible(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_audio_btn:
                // The reload button on the error layout re-runs the subclass's refresh with load
                // set to true.
                refresh(true);
                break;
        }
    }

    @Override
    public void onValue(SearchViewContract.Presenter value) {
        presenter = value;
    }

    protected void setupAdapter(BaseQuickAdapter adapter, View footView) {
        // The given view, when present, goes in as the adapter's header, not its footer.
        if (footView != null) {
            adapter.setHeaderView(footView);
        }
        adapter.bindToRecyclerView(binding.recyclerView);
        // Runs after bindToRecyclerView, since the adapter checks whether the list fills the page
        // through the recycler view it is bound to.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LiteLoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
    }

    protected void showMessage(String message) {
        binding.errorLayout.scanAudioBtn.setVisibility(View.GONE);
        binding.errorLayout.errorText.setText(message);
    }

    protected void showErrorView() {
        binding.errorLayout.scanAudioBtn.setVisibility(View.VISIBLE);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_search;
    }

    @Override
    protected void onPlayServiceReady() {

    }

    protected abstract void refresh(boolean load);

    protected abstract void loadMore();
}
