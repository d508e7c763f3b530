/*
 * Backs a drag-sortable list of PlayMusicTable rows, with each row's cover view acting as the drag
 * handle. A move swaps the two rows in the shared items list, renumbers every row's play-music
 * order from its index, and raises orderChanged for the host to read through isOrderChanged.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.helper.ItemTouchHelperAdapter;
import free.music.lite.offline.music.base.recyclerview.helper.OnStartDragListener;
import free.music.lite.offline.music.binding.ItemPlayListBinding;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.musicstore.holder.PlayMusicTableHolder;

import java.util.Collections;

public class DraggablePlayListAdapter extends BaseRecyclerAdapter<PlayMusicTable, PlayMusicTableHolder> implements ItemTouchHelperAdapter {

    private final OnStartDragListener dragListener;
    private boolean orderChanged;

    public DraggablePlayListAdapter(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public PlayMusicTableHolder createHolder(ViewGroup parent, int viewType) {
        return new PlayMusicTableHolder(ItemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindHolder(final PlayMusicTableHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
        // Touch-down on the cover starts the drag at once; returning false lets the cover's own
        // touch handling continue.
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two positions are swapped, then the whole list is renumbered; e.g. swapping 0
        // and 2 in [A, B, C] gives [C, B, A] with orders 0, 1, 2, so orders match list positions
        // after every move.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPlayMusicOrder(i);
        }
        // Stays true once set; nothing here resets it.
        orderChanged = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Dismissal leaves the remaining order values as they were, so they can skip the removed
        // index until the next move renumbers them.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }
}
