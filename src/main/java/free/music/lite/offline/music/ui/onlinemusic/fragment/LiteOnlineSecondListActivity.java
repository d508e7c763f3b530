/*
 * Shows the playlists of one OnlineSecondType as a vertical list, and plays, resumes or pauses a
 * playlist when its play button is tapped. onViewCreated reads the title and type from the
 * arguments and builds the repository and presenter. onImportFinished then wires the toolbar and
 * the adapter and fills the list. The adapter calls back into this class both as item click
 * listener and as image listener, and the base class's playback callbacks switch the adapter's
 * enabled flag and highlighting. The id of the playing list is stored in PrefUtils, so a second
 * tap on the same list resumes playback instead of reloading it.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.OnlineMusicContainerBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.mainpage.SpacingItemDecoration;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.adapter.PlayListDataAdapter;
import free.music.lite.offline.music.ui.onlinemusic.base.BaseVideosViewActivity;
import free.music.lite.offline.music.ui.onlinemusic.base.VideoContract;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListPresenter;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListRepository;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;

public class LiteOnlineSecondListActivity extends BaseVideosViewActivity<OnlineMusicContainerBinding> implements BaseRecyclerAdapter.VideoImageListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * onViewCreated expects args to hold the title under KEY_TITLE_CONTENT_ACTIVITY and the
     * parcelable type under KEY_LIST_CONTENT_ACTIVITY.
     */
    public static LiteOnlineSecondListActivity newInstance(Bundle args) {
        LiteOnlineSecondListActivity fragment = new LiteOnlineSecondListActivity();
        fragment.setArguments(args);
        return fragment;
    }


    private String title;
    private OnlineSecondType secondType;


    private VideoContract.VideoPresenter presenter;
    private PlayListRepository playController;
    private PlayListDataAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_online_sencond_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments the screen is popped before any adapter exists, so the later callbacks
        // see a null adapter and do nothing.
        if (bundle == null) {
            pop();
            return;
        }
        title = bundle.getString("KEY_TITLE_CONTENT_ACTIVITY");
        secondType = bundle.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
        // The presenter is created before the list is shown, so that onMusicLoaded can hand its
        // search interactor to the play service.
        initAdapters();
        onImportFinished();


    }


    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(View v, int position) {
        // Passes the whole type together with the tapped row's index, so the opened screen gets
        // every playlist and can select the one at that position.
        NavigationUtils.openYoutubePlayList(getActivity(), secondType, position);
    }

    @Override
    public void onItemEvent(View v, int id) {

    }


    @Override
    public void onMusicLoaded(final int _position, final List<Music> songs) {
        // An empty song list neither starts playback nor posts the IntentHolder event.
        if (songs.size() == 0) {
            return;
        }
        // Playback starts 300 ms later on the root view's queue. The null checks run at that
        // moment, because the service or presenter may have gone away in the meantime.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.play(presenter.getSearchInteractor(), songs, _position);
                }
            }
        }, 300);

        // The event is posted at once, before the delayed play call has run.
        EventBus.getDefault().post(new IntentHolder());

    }

    @Override
    public void loadVideoThumbnail(ImageView view, List<YouTubeVideo> mVideos, final String playListId, final YouTubePlayListInteractor interactor) {
        if (mVideos == null) {
            return;
        }
        // The tapped button stays disabled in both branches; setSelectedIfPlaying in
        // OnlineHolderBase enables it again on the next bind of its holder.
        view.setEnabled(false);


        // The list is already the playing one: resume it instead of reloading
        if (TextUtils.equals(PrefUtils.getPlayingListId(), playListId)) {
            if (playService != null) {
                playService.resume();
            }
            return;
        }


        // The videos are saved as Music rows on a new thread, and the returned list is played from
        // index 0 on the main thread.
        Observable
                .just(mVideos)
                .map(new Func1<List<YouTubeVideo>, List<Music>>() {
                    @Override
                    public List<Music> call(List<YouTubeVideo> youTubeVideos) {
                        MusicStore playListStore = DbMusicStore.create();
                        List<Music> musicList = playListStore.saveAll(youTubeVideos, false);
                        return musicList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musicList) {
                super.onNext(musicList);
                if (playService != null) {

                    playService.play(interactor, musicList, 0);
                    // Storing this id means the next tap on the same list takes the resume branch
                    // above.
                    PrefUtils.setPlayingListId(interactor.getPlayListId());
                    setLoading(true);
                }
            }
        });


    }

    @Override
    public void loadVideoBackground(ImageView view, List<YouTubeVideo> mVideos, String playListId, YouTubePlayListInteractor interactor) {
        // The holders only route a tap here when the button is selected, meaning the list is the
        // one playing, so the tap pauses playback.
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null) {
            if (adapter != null) {
                // The adapter's enabled flag follows whether the service is playing or preparing.
                // The holders read that flag to decide whether the matching play button shows as
                // selected.
                adapter.setEnabled(playService.isPlaying() || playService.isPreparing());
            }
        }
    }

    @Override
    public void onPlayStart() {
        setLoading(true);
    }

    @Override
    public void onPlayNext() {
        setLoading(false);
    }

    @Override
    public void onBufferStart() {
        // Buffering clears the enabled flag and rebinds every row, so every play button shows
        // unselected until setLoading(true) runs again.
        if (adapter != null) {
            adapter.setEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Repeat calls keep the existing repository and presenter rather than replacing them.
     */
    private void initAdapters() {
        if (playController == null) {
            playController = new PlayListRepository(getAppContext());
        }
        if (presenter == null) {
            presenter = new PlayListPresenter(this, playController, false);
        }

    }


    private void onImportFinished() {

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(title);
        // A missing parcelable falls back to a new OnlineSecondType, so the getPlayListData call
        // below has a non-null receiver.
        if (secondType == null) {
            secondType = new OnlineSecondType();
        }

        adapter = new PlayListDataAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setImageListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        binding.onlineMusicLayout.onlineList.setLayoutManager(layoutManager);

        // Adds 8dp of spacing around the rows through SpacingItemDecoration.
        binding.onlineMusicLayout.onlineList.addItemDecoration(new SpacingItemDecoration(1, 1, (int) getResources()
                .getDimension(R.dimen.common_size_8dp)));

        binding.onlineMusicLayout.onlineList.setAdapter(adapter);

        showPlayLists(secondType.getPlayListData());
    }

    private void showPlayLists(List<PlayListData> moviePlayLists) {
        adapter.setItems(moviePlayLists);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the adapter's enabled flag and re-highlights the playing row. It does nothing before
     * onImportFinished has created the adapter.
     */
    private void setLoading(boolean loading) {
        if (adapter != null) {
            adapter.setEnabled(loading);
            adapter.highlightPlaying();
        }
    }
}
