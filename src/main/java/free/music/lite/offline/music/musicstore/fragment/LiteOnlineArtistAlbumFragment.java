/*
 * Shows an online artist's albums as a paged vertical list, driven by an ArtistAlbumPresenter
 * built for the artist read from the "DATA" argument. onCreate creates the presenter and
 * onViewCreated builds the empty view and adapter, shows the loading indicator, then calls
 * execute. The contract callbacks fill the list: showAlbums appends pages, showError fails a
 * pending load-more and onComplete hides the spinner and decides whether the empty view shows.
 * Scrolling to the end asks for more through loadAlbums, and favorite changes broadcast as a
 * NamedEvent redraw the rows.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.binding.FragmentEmptyListBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.OnlineArtistAlbumAdapter;
import free.music.lite.offline.music.musicstore.presenter.ArtistAlbumContract;
import free.music.lite.offline.music.musicstore.presenter.ArtistAlbumPresenter;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiteOnlineArtistAlbumFragment extends BaseFragment<FragmentEmptyListBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ArtistAlbumContract.View2 {
    private OnlineArtistAlbumAdapter mAdapter;
    private OnlineArtist artist;
    private ArtistAlbumPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments artist stays null, and the presenter is still created with that
            // null artist.
            artist = (OnlineArtist) args.getSerializable("DATA");
        }

        // Built in onCreate so it already exists when onViewCreated calls execute.
        presenter = new ArtistAlbumPresenter(getAppContext(), this, artist);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both steps need the view binding, so they run here rather than in onCreate, and
        // initAdapter must finish before execute so callbacks find mAdapter set.
        initViews();
        initAdapter();
        // The spinner stays up until onComplete hides it, and the empty view stays hidden until
        // onComplete finds no items.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        presenter.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_album;
    }

    @Override
    public void onClick(View v) {
        // The only handled id is the empty view's button, whose final text is retry; it repeats
        // the first load with the same spinner handling as onViewCreated.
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
        // Called by the adapter when the load-more row comes into view; results come back through
        // showAlbums or showError.
        presenter.loadAlbums();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, and such taps are ignored.
        IPlayList item = (IPlayList) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (presenter != null) {
            NavigationUtils.openPlayList(getActivity(), item);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // The row is cast to IOnlinePlayList, the type the favorites store and
                // addToPlaylist work with.
                IOnlinePlayList item = (IOnlinePlayList) adapter.getItem(position);
                if (presenter != null) {
                    // Already a favorite: ask for confirmation before removing it
                    if (DaoManager.getInstance().containsOnlinePlayList(item)) {
                        // If the activity is gone, no dialog is shown and addToPlaylist is not
                        // called.
                        if (!DialogHelper.isActivityAlive(getActivity())) {
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.cancel_favorite_list_title_lite)
                                .setMessage(R.string.cancel_favorite_list_des_lite)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                })
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both branches call addToPlaylist with the same item; the
                                        // dialog only gates the call for items that are already
                                        // stored.
                                        presenter.addToPlaylist(item);
                                    }
                                })
                                .show();
                    } else {
                        presenter.addToPlaylist(item);
                    }
                }

                break;
        }
    }

    @Override
    public void showAlbums(List<OnlineArtistAlbum> data) {
        // A non-empty page is appended, and loadMoreComplete runs only when a load-more was
        // pending, so the first page from execute does not touch the footer. Null or empty data
        // ends paging: after pages of 20 and 20, an empty third page calls loadMoreEnd and no
        // further requests follow.
        if (data != null && data.size() > 0) {
            mAdapter.addData(data);

            if (mAdapter.isLoading()) {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onValue(ArtistAlbumContract.Presenter presenter) {

    }

    @Override
    public void showError() {
        // Only a pending load-more is marked failed; a failed first load changes nothing here.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onComplete() {
        // The empty view appears only when the adapter reports no items.
        setEmptyVisible(mAdapter.getItemCount() <= 0);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(NamedEvent event) {
        // Any other event name is ignored; this one redraws every row.
        if (TextUtils.equals(event.getName(), "PLAY_LIST_FAVORITE_EVENT")) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        mAdapter = new OnlineArtistAlbumAdapter(R.layout.holder_online_artist_album);
        mAdapter.bindToRecyclerView(binding.recyclerView);
        // Load-more is switched on again by setEnableLoadMore(true) at the end of this method.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setLoadMoreView(new LiteLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        binding.recyclerView.setAdapter(mAdapter);

        mAdapter.setEnableLoadMore(true);

    }

    /**
     * Sets up the shared empty layout as a retry screen: playlist image, empty text with zero
     * margins, no hint, and the button wired to onClick.
     */
    protected void initViews() {
        // The later setText(R.string.retry) replaces this text.
        binding.emptyView.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyView.scanAudioBtn.setOnClickListener(this);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.emptyView.emptyText
                .getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);

        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setText(R.string.retry);
    }

    /**
     * The empty layout is shown when visible is true and removed from layout otherwise.
     */
    private void setEmptyVisible(boolean visible) {
        binding.emptyView.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    }
}
