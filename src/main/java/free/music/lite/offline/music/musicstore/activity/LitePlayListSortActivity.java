/*
 * Lists play lists for reordering by drag and for selecting and deleting several at once. The
 * inherited selectedItems list feeds the adapter through setupToolbar, first after
 * loadSelectableMusic appends the presenter's lists and again after a delete. Selection lives in
 * each item's selected flag; the title shows how many are selected and the select-all checkbox is
 * checked only when all are. On stop, a changed order is handed to the presenter, and deletion
 * goes through a confirm dialog and then the presenter.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.helper.ItemTouchCallback;
import free.music.lite.offline.music.base.recyclerview.helper.OnStartDragListener;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.musicstore.adapter.DraggableOnlinePlayListAdapter;
import free.music.lite.offline.music.musicstore.presenter.PlaylistContract;
import free.music.lite.offline.music.musicstore.presenter.PlaylistPresenter;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class LitePlayListSortActivity extends LiteBaseSelectedMusicActivity<IPlayList> implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, OnStartDragListener {
    private PlaylistContract.Presenter presenter;

    private boolean selectAllOnStart;

    private DraggableOnlinePlayListAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The boolean is stored under the key "PLAY_LIST_DATA" and read back with false as default
     * when absent.
     */
    public static LitePlayListSortActivity newInstance(boolean selectAllOnStart) {
        LitePlayListSortActivity editFavoriteActivity = new LitePlayListSortActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PLAY_LIST_DATA", selectAllOnStart);
        editFavoriteActivity.setArguments(bundle);
        return editFavoriteActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectAllOnStart = bundle.getBoolean("PLAY_LIST_DATA", false);
        }
        // The presenter is built before super.onViewCreated, so it already exists for any setup
        // the base class triggers from there.
        presenter = new PlaylistPresenter(selectAllOnStart);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadSelectableMusic() {
        // Loaded lists are appended to selectedItems, not swapped in, and the adapter is only
        // refreshed on completion when at least one item is present.
        presenter.loadPlaylists().subscribe(new SimpleSubscriber<List<IPlayList>>() {
            @Override
            public void onNext(List<IPlayList> playLists) {
                super.onNext(playLists);
                if (playLists != null && playLists.size() > 0) {
                    selectedItems.addAll(playLists);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (selectedItems.size() > 0) {
                    setupToolbar();
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        // The adapter gets this fragment both as drag listener and as item click listener, which
        // toggles selection.
        adapter = new DraggableOnlinePlayListAdapter(this);
        adapter.setOnItemClickListener(this);
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getAppContext(), RecyclerView.VERTICAL, false));
        binding.addMusicList.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        binding.addMusicList.setAdapter(adapter);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.addMusicList);
        // The title starts with a count of zero selected.
        setTitle(getString(R.string.play_list_selected_lite, 0));
        binding.selectAllLayout.setOnClickListener(this);
        binding.deleteSelectedButton.setOnClickListener(this);
    }

    @Override
    public void onStartDrag(@NonNull RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hand the rearranged order to the presenter
        if (adapter.isOrderChanged()) {
            List<IPlayList> lists = adapter.getItems();
            if (lists != null && lists.size() > 0) {
                presenter.showPlaylists(lists);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_selected:
                showDeleteDialog();
                break;
            case R.id.select_all:
                // The checkbox is read before it flips: when already checked, every item is
                // cleared and the title shows 0; otherwise every item is selected, so with 4 items
                // the title shows 4 and the box becomes checked.
                boolean selectAll = binding.selectAllCheckBox.isChecked();
                List<IPlayList> lists = adapter.getItems();
                if (lists != null && lists.size() > 0) {
                    for (IPlayList item : lists) {
                        item.setSelected(!selectAll);
                    }
                    adapter.notifyDataSetChanged();
                    setTitle(getString(R.string.play_list_selected_lite, selectAll ? 0 : lists.size()));
                    binding.selectAllCheckBox.setChecked(!selectAll);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked item's flag is flipped first, then every item is counted again; with 3 items
        // of which 2 are selected, clicking the third gives a count of 3, so the checkbox becomes
        // checked.
        adapter.getItem(position).setSelected(!adapter.getItem(position).isSelected());
        adapter.notifyItemChanged(position);
        int count = 0;
        for (IPlayList item : adapter.getItems()) {
            if (item.isSelected()) {
                count++;
            }
        }
        adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_selected_lite, count));
        binding.selectAllCheckBox.setChecked(count == adapter.getItemCount());
    }

    private void showDeleteDialog() {
        // The dialog is only shown when the activity is alive, the adapter has items and at least
        // one of them is selected.
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null) return;
        List<IPlayList> lists = adapter.getItems();
        if (lists == null || lists.size() <= 0) return;
        int count = 0;
        for (IPlayList item : adapter.getItems()) {
            if (item.isSelected()) {
                count++;
            }
        }
        if (count <= 0) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_list_delete_title_lite)
                .setMessage(R.string.playlist_delete_content_lite)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button goes on to deleteSelected; cancel just closes
                        // the dialog.
                        deleteSelected();
                    }
                })
                .show();
    }

    private void deleteSelected() {
        // The selected items are gathered into their own list so the same list can be passed to
        // the presenter and later removed from selectedItems.
        List<IPlayList> selected = new ArrayList<>();
        List<IPlayList> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (IPlayList item : items) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        presenter.deletePlaylists(selected).subscribe(new NamedEvent<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // selectedItems takes the adapter's rows in their dragged order less the deleted
                // ones, and the adapter is then reset from it, keeping both in step.
                selectedItems.clear();
                selectedItems.addAll(adapter.getItems());
                selectedItems.removeAll(selected);
                setupToolbar();
            }
        });
    }

    /**
     * Puts selectedItems into the adapter and redraws every row; it changes no toolbar views
     * itself.
     */
    public void setupToolbar() {
        adapter.setItems(selectedItems);
        adapter.notifyDataSetChanged();
    }
}
