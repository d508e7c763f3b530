/*
 * Shows RangeTask items as grid cells. Each cell is an ImageTextHolder over an inflated
 * ArtistGridBinding and is given a reference to this adapter. The framework's bind callback and
 * the base bind hook both route to the typed overload, which runs the base binding and then passes
 * the RangeTask at that position to the holder.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ArtistGridBinding;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.musicstore.holder.ImageTextHolder;

public class ArtistGridAdapter extends BaseRecyclerAdapter {

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        // The cast selects the ImageTextHolder overload instead of recursing into this method.
        bindHolder((ImageTextHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageTextHolder) holder, position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageTextHolder createHolder(ViewGroup parent, int viewType) {
        ImageTextHolder holder = new ImageTextHolder(ArtistGridBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(ImageTextHolder holder, int position) {
        super.bindHolder(holder, position);
        // Every element must be a RangeTask or this cast throws.
        holder.setData((RangeTask) items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells.
        return items == null ? 0 : items.size();
    }
}
