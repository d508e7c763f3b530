/*
 * Shows one online category as a two-column grid of OnlineSecondType items taken from the
 * parcelable in the arguments. Each cell's play/pause button follows the playlist id stored in
 * PrefUtils. The fragment registers itself as the adapter's image listener, and loadCover and
 * loadBlur act as play controls: loadCover toggles the stored playlist or starts another one,
 * while loadBlur pauses. Playback callbacks from the base class set the adapter's enabled flag.
 * updatePlayingState then redraws only the affected cells with payload 1, which makes holders
 * rebind just the play button. Tapping a cell opens either a playlist directly or a second-level
 * list.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.music.lite.offline.music.binding.ContentMusicItemBinding;
import free.music.lite.offline.music.binding.OnlineMusicFragmentBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.holder.OnlineHolderBase;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.common.log.Logger;

import java.util.List;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class LiteOnlineMusicContentActivity extends BasePlayerFragment<OnlineMusicFragmentBinding>
        implements BaseRecyclerAdapter.PlayListImageListener {

    /**
     * Bundle keys read by initArguments for the toolbar title and the parcelable category data.
     */
    private static final String KEY_TITLE_CONTENT_ACTIVITY = "KEY_TITLE_CONTENT_ACTIVITY";
    private static final String KEY_LIST_CONTENT_ACTIVITY = "KEY_LIST_CONTENT_ACTIVITY";

    /**
     * Created in initViews, so every playback callback checks it for null in case the callback
     * fires before the view exists.
     */
    private PlaylistContentAdapter adapter;
    private String title;
    private OnlineMusicBean.OnlineTypeData listData;

    public static LiteOnlineMusicContentActivity newInstance(Bundle bundle) {
        LiteOnlineMusicContentActivity fragment = new LiteOnlineMusicContentActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before the views are built, because initViews uses title and
        // listData. With no arguments pop() is called, and initViews then falls back to an empty
        // title and an empty OnlineTypeData.
        initArguments();
        initViews();
    }

    @Override
    protected void onPlayServiceReady() {
        // If the play service is still null, the grid keeps its default state until a later
        // playback callback.
        if (playService != null) {
            updateAdapterState(playService.isPlaying());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_online_music_content;
    }

    @Override
    public void onItemEvent(View view, int position) {

    }

    @Override
    public void loadCover(ImageView imageView, PlayListData playListData) {
        // Serves as a cell's play button. If the tapped playlist's id equals the stored playing
        // id, playback toggles. Otherwise the playlist starts at index 0 through a
        // YouTubePlayListInteractor, its id is stored and the grid is redrawn as playing. Without
        // a play service nothing is started or stored.
        String playingListId = PrefUtils.getPlayingListId();
        if (playListData != null) {
            if (TextUtils.equals(playingListId, playListData.getPlayingListIdLiteMethod())) {
                if (playService != null) {
                    playService.playPause();
                }
            } else {
                if (playService != null) {
                    playService.play(new YouTubePlayListInteractor(playListData), null, 0);
                    PrefUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                    updateAdapterState(true);
                }
            }
        }
    }

    @Override
    public void loadPlaceholder(ImageView imageView, PlayListData playListData) {

    }

    @Override
    public void loadBlur(ImageView imageView, PlayListData playListData) {
        // Serves as a cell's pause action and does nothing while the play service is null.
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void loadAlbumArt(ImageView imageView, PlayListData playListData) {

    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null && adapter != null) {
            // Only the enabled flag changes here; cells show it on the next updatePlayingState or
            // full rebind.
            adapter.setEnabled(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStart() {
        updateAdapterState(true);
    }

    @Override
    public void onPlayNext() {
        updateAdapterState(false);
    }

    /**
     * Sets the flag that holders read in bindPlayState, then redraws the previously selected cell
     * and the newly matching one.
     */
    private void updateAdapterState(boolean playing) {
        if (adapter != null) {
            adapter.setEnabled(playing);
            adapter.updatePlayingState();
        }
    }

    @Override
    public void onBufferStart() {
        // notifyDataSetChanged carries no payload, so every holder runs the full bind and the
        // buttons show the not-playing state while buffering.
        if (adapter != null) {
            adapter.setEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // Without arguments the fragment is popped, and title and listData stay null for initViews
        // to replace.
        if (arguments == null) {
            pop();
            return;
        }
        title = arguments.getString(KEY_TITLE_CONTENT_ACTIVITY);
        listData = arguments.getParcelable(KEY_LIST_CONTENT_ACTIVITY);
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        binding.toolbar.setTitle(title == null ? "" : title);
        if (listData == null) {
            listData = new OnlineMusicBean.OnlineTypeData();
        }
        // The category's contents feed the adapter directly; every element must be an
        // OnlineSecondType, since binding and updatePlayingState cast to it.
        adapter = new PlaylistContentAdapter();
        adapter.setItems(listData.getContents());
        adapter.setImageListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.onlineMusicLayout.onlineList.setLayoutManager(layoutManager);
        binding.onlineMusicLayout.onlineList.setAdapter(adapter);
    }

    class PlaylistContentAdapter extends BaseRecyclerAdapter {

        /**
         * Index of the cell last marked as playing, or -1 when none; updatePlayingState redraws
         * that cell before searching for the new one.
         */
        private int selectedPosition = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Every bind goes through the payload-aware path, so partial updates from
            // updatePlayingState reach the holder.
            bindViewHolderWithPayloads((BindingViewHolder) holder, position, payloads);
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself;
            // the holder keeps a reference to this adapter.
            BindingViewHolder viewHolder = new SecondTypeViewHolder(ContentMusicItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
            viewHolder.setAdapter(this);
            return viewHolder;
        }

        @Override
        public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
            super.bindViewHolderWithPayloads(holder, position, payloads);
            holder.bindData((OnlineSecondType) items.get(position), payloads);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Redraws the previously selected cell, then scans every item's playlists for an id equal
         * to the stored playing id and redraws each match. The inner break stops at the first
         * match within an item, but the outer loop keeps going, so every matching item is redrawn
         * and selectedPosition ends on the last one. For example, matches in items 2 and 5 redraw
         * both and leave selectedPosition at 5. Any exception is logged and the method returns.
         */
        private void updatePlayingState() {
            try {
                if (items != null && items.size() > 0) {
                    if (selectedPosition != -1) {
                        // Payload 1 is non-empty, so SecondTypeViewHolder.bindData refreshes only
                        // the play button of that cell.
                        notifyItemChanged(selectedPosition, 1);
                    }
                    String playingListId = PrefUtils.getPlayingListId();
                    // With no stored id the old cell has already been redrawn, so only the index
                    // is reset.
                    if (TextUtils.isEmpty(playingListId)) {
                        selectedPosition = -1;
                        return;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        OnlineSecondType currentType = (OnlineSecondType) items.get(i);
                        if (currentType == null || currentType.getPlayListData() == null) continue;
                        for (int j = 0; j < currentType.getPlayListData().size(); j++) {
                            PlayListData currentPlaylist = currentType.getPlayListData().get(j);
                            if (currentPlaylist == null) continue;
                            if (TextUtils.equals(currentPlaylist.getPlayingListIdLiteMethod(), playingListId)) {
                                selectedPosition = i;
                                notifyItemChanged(i, 1);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("TAG", e.toString());
            }
        }

        class SecondTypeViewHolder extends OnlineHolderBase<OnlineSecondType, ContentMusicItemBinding> {

            SecondTypeViewHolder(ContentMusicItemBinding binding) {
                super(binding);
            }

            @Override
            public void bindData(OnlineSecondType data, List<Object> payloads) {
                super.bindData(data, payloads);
                // An empty payload list means a full bind; any payload, such as the 1 sent by
                // updatePlayingState, rebinds only the play button.
                if (payloads.isEmpty()) {
                    bind(data);
                } else {
                    bindPlayState(this.data, binding.playPauseButton);
                }
            }

            @Override
            public void bind(OnlineSecondType data) {
                super.bind(data);
                bindPlayState(this.data, binding.playPauseButton);
                // A CustomizedSecondType, or an item holding exactly one playlist, opens that
                // playlist at index 0; an item with several playlists opens the second-level list
                // instead.
                binding.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SecondTypeViewHolder.this.data instanceof CustomizedSecondType || SecondTypeViewHolder.this.data.getPlayListData().size() == 1) {
                            NavigationUtils.openYoutubePlayList(binding.getRoot().getContext(), SecondTypeViewHolder.this.data, 0);
                        } else {
                            NavigationUtils.openOnlineSecondList(binding.getRoot().getContext(), SecondTypeViewHolder.this.data);
                        }
                    }
                });
                binding.text.setText(SecondTypeViewHolder.this.data.getTitle());
                // Glide started from the item's root view ties the request to the screen
                // containing that view, and fades the loaded image in.
                GlideApp.with(binding.getRoot())
                        .load(SecondTypeViewHolder.this.data.getImg())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(binding.image);
            }
        }
    }

}
