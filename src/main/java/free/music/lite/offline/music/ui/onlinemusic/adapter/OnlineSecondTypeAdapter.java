/*
 * Shows OnlineSecondType items with one view type, each in a SecondTypeHolder over a data-bound
 * row. A bind with no payloads calls setData with the whole item; a bind with payloads calls
 * bindData so the holder can update only what changed.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleOneItemBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.holder.SecondTypeHolder;

import java.util.List;

public class OnlineSecondTypeAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because onCreateViewHolder returns only BindingViewHolder instances.
        bindViewHolderWithPayloads((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BindingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder<OnlineSecondType, OnlineStyleOneItemBinding> holder;
        holder = new SecondTypeHolder(OnlineStyleOneItemBinding.
                inflate(LayoutInflater.from(parent.getContext()),
                        parent, false));
        // Gives the holder a reference back to this adapter.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        super.bindViewHolderWithPayloads(holder, position, payloads);
        // Empty payloads mean a full bind; otherwise the holder applies the payloads.
        if (payloads.isEmpty()) {
            holder.setData(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }
}
