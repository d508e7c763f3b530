/*
 * Shows Music items as list rows built from MusicHolder over an inflated ItemMusicBinding, marking
 * the playing track on each bind from the state kept in BaseMusicAdapter.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.binding.ItemMusicBinding;
import free.music.lite.offline.music.musicstore.holder.MusicHolder;
import free.music.lite.offline.music.musicstore.holder.SelectableHolder;

public class MusicListAdapter extends BaseMusicAdapter {

    @Override
    public void onBindViewHolder(SelectableHolder holder, int position) {
        // Routes the framework callback into bindHolder, so there is one binding path.
        bindHolder(holder, position);
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectableHolder createHolder(ViewGroup parent, int viewType) {
        MusicHolder holder = new MusicHolder(ItemMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindHolder(SelectableHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
        // Because playingMusicId starts at -1, no row is marked until setPlayingState supplies a
        // real id with active set to true.
        holder.setSelectedState(active && playingMusicId == items.get(position).getMusicId(), enabled);
    }
}
