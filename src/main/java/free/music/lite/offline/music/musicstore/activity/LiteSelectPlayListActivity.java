/*
 * Lets the user pick a play list as the target for songs from the list given as playListId;
 * picking one opens LiteAddSelectedMusicActivity with both ids. The data source is made in
 * onCreate, and onViewCreated then reads the arguments, sets up views and loads the lists on the
 * io scheduler, delivering them on the main thread into an expandable adapter. The subscription
 * field links loadPlayLists with onDestroy, which cancels a pending load. Playback changes set the
 * adapter's playing flag, and an "ADD_MUSIC_EVENT" event closes the screen.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.binding.SelectPlayListBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.source.PlayListDataSource;
import free.music.lite.offline.music.musicstore.source.PlayListSelectPresenterImpl;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiteSelectPlayListActivity extends BasePlayerFragment<SelectPlayListBinding> implements BaseQuickAdapter.OnItemClickListener {
    private PlayListAdapter adapter;

    private PlayListDataSource dataSource;

    private long playListId;

    /**
     * The id is stored under "playListId", the same key readArguments reads, where it defaults to
     * 0.
     */
    public static LiteSelectPlayListActivity newInstance(long playListId) {
        LiteSelectPlayListActivity activity = new LiteSelectPlayListActivity();
        Bundle bundle = new Bundle();
        bundle.putLong("playListId", playListId);
        activity.setArguments(bundle);
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        // Made here so that loadPlayLists, called later from onViewCreated, already has a data
        // source.
        dataSource = new PlayListSelectPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews();
        loadPlayLists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a load still in flight from delivering into the adapter after
        // destroy.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Brings the adapter in line with the current track as soon as the service becomes ready.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // Either can still be null here: the service before it is ready, the adapter before
        // initViews.
        if (playService == null || adapter == null) return;
        // The playing flag is on while playing or preparing and off otherwise.
        adapter.setPlaying(playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are MultiItemEntity rows; only PlayList rows open the next screen and any other
        // entity type is ignored.
        Object item = adapter.getItem(position);
        if (item instanceof PlayList) {
            // This screen's playListId goes first and the clicked list's id second.
            start(LiteAddSelectedMusicActivity.newInstance(playListId, ((PlayList) item).getPlayListId()));
        }
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Subscribe
    public void onEvent(NamedEvent namedEvent) {
        // Once songs have been added, this picker closes itself.
        if ("ADD_MUSIC_EVENT".equals(namedEvent.getName())) {
            pop();
        }
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created once per fragment instance.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.DisplayMode.SELECT);
            adapter.setOnItemClickListener(this);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private Subscription subscription;

    private void loadPlayLists() {
        // Any earlier load is cancelled so only one result can reach the adapter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable
                .OnSubscribe<List<MultiItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MultiItemEntity>> observable) {
                // load() runs synchronously inside call, which runs on the io scheduler because of
                // subscribeOn below.
                observable.onNext(dataSource.load());
                observable.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> musics) {
                        super.onNext(musics);
                        // A null or empty result leaves the current rows as they are; otherwise
                        // the data is swapped and every group is expanded to show its children.
                        if (musics != null && musics.size() > 0) {
                            adapter.replaceData(musics);
                            adapter.expandAll();
                        }
                    }
                });
    }

    @SuppressWarnings("ConstantConditions")
    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // A missing key yields 0, the same as passing no id.
        playListId = arguments.getLong("playListId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_play_list;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }
}
