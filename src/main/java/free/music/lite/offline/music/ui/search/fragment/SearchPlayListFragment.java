/*
 * Shows playlist search results from the presenter's chosen source on one adapter, using two load
 * paths. refresh(clean) pages through the remote search, either clearing and restarting or
 * appending the next page, and loadMore runs a keyword search whose result replaces the list and
 * switches paging off. setResultVisible chooses between them. Row menus toggle a playlist's
 * favorite state, asking for confirmation when it is already stored, and a row tap opens the
 * playlist. A PLAY_LIST_FAVORITE_EVENT redraws the list so favorite marks stay current.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Subscription;

import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.lite.offline.music.ui.search.SearchFactory;
import free.music.lite.offline.music.ui.search.SearchFactory.SearchSource;
import free.music.lite.offline.music.ui.search.interactor.PlayListSearcher;
import free.music.offline.music.player.downloader.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Page search results of PlayLists
 */
public class SearchPlayListFragment extends BaseSearchFragment {

    /**
     * Holds only the loadMore subscription; refresh does not store its subscriptions, so they are
     * never cancelled here.
     */
    private Subscription searchSubscription;
    private PlayListSearcher searchInteractor;
    private BaseQuickAdapter adapter;
    private TextView headerTitle;
    private ImageView headerIcon;

    /**
     * Keyword of the last clean refresh that got past the offline check, used to spot an offline
     * repeat of the same search.
     */
    private String lastKeyword;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to SoundCloud when no presenter is attached.
        SearchSource searchSource = SearchSource.SOUND_CLOUD;
        if (presenter != null) {
            searchSource = presenter.getSearchSource();
        }
        searchInteractor = SearchFactory.createPlaylistInteractor(searchSource);
        adapter = SearchFactory.createPlaylistAdapter(searchSource);
        View headerView = null;
        // Only SoundCloud gets a header, so headerTitle and headerIcon stay null for other sources
        // and the onComplete callbacks check headerTitle first.
        if (searchSource == SearchSource.SOUND_CLOUD) {
            headerView = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = (TextView) headerView.findViewById(R.id.tv_header);
            headerIcon = (ImageView) headerView.findViewById(R.id.iv_header);
        }
        // A pending search is marked as handled here, but no search is started; results come from
        // later refresh or loadMore calls.
        if (presenter != null && presenter.isSearchPending() && !TextUtils.isEmpty(presenter.getKeyword())) {
            presenter.setSearchPending(false);
        }
        setupAdapter(adapter, headerView);
    }

    @Override
    protected void loadMore() {
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }
        // Cancels a search still in flight so an older result cannot overwrite a newer one.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = searchInteractor.searchPlayLists(presenter.getKeyword())
                .subscribe(new SimpleSubscriber<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> result) {
                        super.onNext(result);
                        // A non-empty result replaces the list and turns load-more off. An empty
                        // one clears the list and only sets the presenter flag; the empty
                        // container is left as it is.
                        if (result != null && result.size() > 0) {
                            presenter.setLocalResultEmpty(false);
                            adapter.replaceData(result);
                            adapter.setEnableLoadMore(false);
                        } else {
                            //display empty view
                            presenter.setLocalResultEmpty(true);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calls onComplete by hand so a failure still hides the spinner and shows
                        // the local header.
                        onComplete();
                        presenter.setLocalResultEmpty(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerTitle != null) {
                            headerTitle.setText(R.string.play_list_local_result_lite);
                            headerIcon.setImageResource(R.mipmap.ic_local_search_lite);
                        }
                    }
                });
    }

    @Override
    protected void refresh(final boolean clean) {
        if (!isAdded() || presenter == null) {
            return;
        }
        if (clean) {
            // offline with the same keyword: show loading briefly, then the error view
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastKeyword, presenter.getKeyword())) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.resultList.setVisibility(View.GONE);
                binding.loadingLayout.loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.resultList.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        showErrorView();
                    }
                }, 100);

                return;
            }
            lastKeyword = presenter.getKeyword();
        }
        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        if (clean) {
            // The keyword is captured only on a clean call, and later pages reuse it.
            keyword = presenter.getKeyword();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Re-enables load-more, undoing the switch-off done by a loadMore result.
        adapter.setEnableLoadMore(true);
        searchInteractor.search(clean, keyword)
                .subscribe(new SimpleSubscriber<List<IPlayList>>() {
                    @Override
                    public void onNext(List<IPlayList> result) {
                        // The response may arrive after the fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        if (result != null && result.size() > 0) {
                            if (clean) {
                                adapter.replaceData(result);
                            } else {
                                adapter.addData(result);
                            }
                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }

                        } else {
                            // Nothing on a clean search shows the empty view with a message for
                            // the source. Nothing on a later page ends load-more.
                            if (clean) {
                                //display empty view
                                binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                                boolean isSoundCloud = presenter.getSearchSource() == SearchSource.SOUND_CLOUD;
                                showMessage(getString(isSoundCloud ? R.string.search_sound_cloud_empty_content_lite :
                                        R.string.search_youtube_empty_content_lite, presenter.getKeyword()));
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerTitle != null) {
                            headerTitle.setText(R.string.play_list_soundcloud_result_lite);
                            headerIcon.setImageResource(R.mipmap.ic_soundcloud_lite);
                        }
                        // "first_search" defaults to true, so the tips dialog is shown after the
                        // first clean search and never again.
                        if (clean && PrefUtils.getBoolean("first_search", true)) {
                            DialogHelper.showSearchTipsDialog(getActivity());
                            PrefUtils.putBoolean("first_search", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded()) {
                            return;
                        }
                        // A failed page marks load-more as failed. A failed clean search shows
                        // either the download tip or the error view, and onComplete then finishes
                        // the UI updates.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        if (clean) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);
                            if (DataManager.isShieldDownloadEnabled()) {
                                binding.emptyLayout.emptyText.setText(TipSpanCache.getInstance().getTipSpan(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                            } else {
                                showErrorView();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        onComplete();
                    }
                });
    }

    @Override
    public void clearResults() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setResultVisible(boolean visible) {
        // Visible runs the loadMore keyword search. Not visible starts a fresh clean remote
        // refresh.
        if (visible) {
            loadMore();
        } else {
            refresh(true);
        }
    }

    @Subscribe
    public void onEvent(NamedEvent data) {
        String key = data.getName();
        // Only events named PLAY_LIST_FAVORITE_EVENT redraw the rows; events with any other name
        // are ignored.
        if (TextUtils.equals(key, "PLAY_LIST_FAVORITE_EVENT")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.iv_menu:
                Object object = adapter.getItem(position);
                // Only online playlists have a favorite toggle, and nothing happens without a
                // presenter.
                if (object instanceof IOnlinePlayList && presenter != null) {
                    final IOnlinePlayList onlinePlayList = (IOnlinePlayList) object;
                    // A playlist already stored by DaoManager is toggled only after the user
                    // confirms in a dialog, and the dialog is shown only while the activity is
                    // alive. A playlist that is not stored is toggled at once.
                    if (DaoManager.getInstance().containsOnlinePlayList(onlinePlayList)) {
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
                                        searchInteractor.toggle(onlinePlayList);
                                    }
                                }).show();
                    } else {
                        searchInteractor.toggle(onlinePlayList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        Object object = adapter.getItem(position);
        // A tap on a position with no item is ignored.
        if (object == null) {
            return;
        }
        if (object instanceof IPlayList && presenter != null) {
            final IPlayList playList = (IPlayList) object;
            // Any IPlayList opens its page through NavigationUtils, provided a presenter is
            // attached.
            NavigationUtils.openPlayList(getActivity(), playList);
            playList.isLocalPlayList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more request fetches the next page through a non-clean refresh.
        refresh(false);
    }

}
