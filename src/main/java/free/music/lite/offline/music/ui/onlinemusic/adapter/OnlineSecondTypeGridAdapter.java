/*
 * Shows OnlineSecondType entries as cards. RecyclerView's create and bind callbacks both delegate
 * to createItem and bindItem, which inflate an OnlineStyleTwoItemBinding into a
 * SecondTypeCardHolder and fill it from the inherited items list.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleTwoItemBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.holder.SecondTypeCardHolder;

import java.util.List;

public class OnlineSecondTypeGridAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because onCreateViewHolder only returns holders built by createItem.
        bindItem((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public BindingViewHolder createItem(ViewGroup parent, int viewType) {
        BindingViewHolder<OnlineSecondType, OnlineStyleTwoItemBinding> holder = new SecondTypeCardHolder(OnlineStyleTwoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(BindingViewHolder holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        // An empty payload list means a full bind through setData. A non-empty one, such as from
        // notifyItemChanged(position, payload), goes to bindData for a partial update.
        if (payloads.isEmpty()) {
            holder.setData(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

}
