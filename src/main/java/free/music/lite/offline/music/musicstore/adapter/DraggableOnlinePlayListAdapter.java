/*
 * Backs a drag-sortable list of IPlayList rows. Touching a row's delete view starts a drag through
 * the supplied listener, and each move is applied to the shared items list. A move also rewrites
 * the playlist orders of the two affected items and raises orderChanged, which the host can read
 * through isOrderChanged to decide whether to save the new order.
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
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.musicstore.holder.DraggablePlayListHolder;

import java.util.Collections;

/**
 * Drag-sortable adapter for IPlayList rows. The delete view doubles as the drag handle.
 */
public class DraggableOnlinePlayListAdapter extends BaseRecyclerAdapter<IPlayList, DraggablePlayListHolder> implements ItemTouchHelperAdapter {

    private final OnStartDragListener dragListener;
    /**
     * Starts false and becomes true on the first move; nothing here clears it, so it stays set for
     * this adapter's lifetime.
     */
    private boolean orderChanged;

    public DraggableOnlinePlayListAdapter(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public DraggablePlayListHolder createHolder(ViewGroup parent, int viewType) {
        DraggablePlayListHolder holder = new DraggablePlayListHolder(ItemSelectMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindHolder(final DraggablePlayListHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
        holder.getDeleteView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The drag begins on the first touch-down, with no long press needed.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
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
        // The two items trade order values before their slots are swapped; e.g. moving 2 to 3
        // gives the item at 2 order 3 and the item at 3 order 2, while all other items keep their
        // orders.
        items.get(fromPosition).setPlayListOrder(toPosition);
        items.get(toPosition).setPlayListOrder(fromPosition);
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removal changes neither orderChanged nor the order value of any remaining item.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }
}
