/*
 * Supplies a RecyclerView with playlist rows for choosing a playlist. Each row is a
 * PickPlayListHolder built on an inflated PlayListItemBinding. Binding a row first runs the base
 * adapter's bindHolder and then hands the row's PlayList to the holder. The inherited items list
 * may start as null: addPlayList creates it on first use, and getItemCount treats null as zero.
 */
package free.music.lite.offline.music.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.PlayListItemBinding;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.play.holder.PickPlayListHolder;

import java.util.ArrayList;

public class PickPlayListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder below only returns BindingViewHolder instances, so this cast holds
        // for every holder this adapter creates.
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlayListHolder(parent, viewType);
    }

    public BindingViewHolder<PlayList, PlayListItemBinding> createPlayListHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return new PickPlayListHolder(PlayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null playlists are skipped. No notify method is called here.
     */
    public void addPlayList(PlayList playlist){
        if(playlist != null){
            if(items == null){
                items = new ArrayList<>();
            }
            items.add(playlist);
        }
    }
}
