/*
 * Shows the songs of one play list and lets the user reorder them by dragging, then writes the new
 * order back to the database. newInstance stores the PlayList in the arguments; onViewCreated
 * reads it back, titles the toolbar and builds the RecyclerView, whose adapter is filled from a
 * query on that list's id. Drags reach the adapter through ItemTouchCallback, or start from a row
 * via onStartDrag. onStop saves the adapter's rows once the order has changed and the list is not
 * empty.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import free.music.lite.offline.music.binding.PlayListManagerBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.helper.ItemTouchCallback;
import free.music.lite.offline.music.base.recyclerview.helper.OnStartDragListener;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.DraggablePlayListAdapter;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LitePlayListManagerActivity extends BaseFragment<PlayListManagerBinding> implements OnStartDragListener {

    private PlayList playList;

    private DraggablePlayListAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The key "PLAY_LIST_DATA" must match the one readArguments reads, or the fragment finds no
     * list and pops itself.
     */
    public static LitePlayListManagerActivity newInstance(PlayList playList) {
        LitePlayListManagerActivity playListManagerActivity = new LitePlayListManagerActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAY_LIST_DATA", playList);
        playListManagerActivity.setArguments(bundle);
        return playListManagerActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist_manager;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments runs first because initToolbar and initRecyclerView both read playList;
        // when it pops for a missing list, the later steps still run and rely on their own null
        // checks.
        readArguments();
        initToolbar();
        initRecyclerView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Persist the rearranged order of the play list entries
        if (adapter != null && adapter.isOrderChanged() &&
                adapter.getItemCount() > 0) {
            // Every row the adapter holds is written in one transaction on the io scheduler, not
            // only the rows that moved.
            List<PlayMusicTable> musicTables = adapter.getItems();
            DaoManager.getInstance().getSession().getPlayMusicTableDao().rx()
                    .updateInTx(musicTables).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NamedEvent<Object>());
        }
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter is built with this fragment as its drag listener, so it calls here to begin
        // a drag; itemTouchHelper is only set in initRecyclerView, which must have run first.
        itemTouchHelper.startDrag(viewHolder);
    }

    private void initToolbar() {
        if (playList != null) {
            binding.toolbar.setTitle(playList.getDisPlayName(getAppContext()));
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            playList = bundle.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            // Without a play list there is nothing to show, so the fragment removes itself.
            pop();
        }
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this makes the adapter report drag starts back through onStartDrag.
        adapter = new DraggablePlayListAdapter(this);
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        // The callback forwards move gestures to the adapter, which tracks whether the order
        // changed; attaching the helper connects those gestures to this RecyclerView.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        if (playList != null) {
            // Rows are sorted by PlayMusicOrder ascending, with PlayMusicId descending among ties:
            // orders 0, 0, 1 with ids 5, 7, 3 come out as ids 7, 5, 3.
            DaoManager.getInstance().getSession().getPlayMusicTableDao()
                    .queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                    .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
                    .rx().list().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<PlayMusicTable>>() {
                @Override
                public void onNext(List<PlayMusicTable> playMusicTables) {
                    super.onNext(playMusicTables);
                    // The query returns after the adapter is attached, on the main thread, so
                    // every row is redrawn once the items arrive.
                    adapter.setItems(playMusicTables);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }
}
