/*
 * RecyclerView adapter over the OnlineSecondType items in the base adapter's items list; each row
 * is a SecondTypeWidthHolder on an inflated OnlineStyleThreeItemBinding. Both RecyclerView entry
 * points route to createItem and bindItem, so the row logic lives in those two methods.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleThreeItemBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.holder.SecondTypeWidthHolder;

import java.util.List;

/**
 * Adapter for second-level online types that binds each item to a SecondTypeWidthHolder.
 */
public class OnlineSecondTypeWidthAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // The cast holds because createItem only ever returns BindingViewHolder instances.
        bindItem((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    /**
     * The item is inflated with attachToRoot false because RecyclerView attaches the view itself.
     * The holder gets this adapter through setAdapter.
     */
    public BindingViewHolder createItem(ViewGroup parent, int viewType) {
        BindingViewHolder<OnlineSecondType, OnlineStyleThreeItemBinding> holder = new SecondTypeWidthHolder(OnlineStyleThreeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(BindingViewHolder holder, int position, List payloads) {
        // The base adapter's binding runs before the item data is set.
        super.bindItem(holder, position, payloads);
        // An empty payload list means a full bind through setData; otherwise bindData gets the
        // payloads for a partial refresh of the same item.
        if (payloads.isEmpty()) {
            holder.setData(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

}
