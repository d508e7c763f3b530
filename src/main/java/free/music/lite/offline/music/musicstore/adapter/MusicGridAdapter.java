/*
 * Shows Music items as selectable grid cells built from SelectableMusicHolder, using the playing
 * id, active flag and enabled flag kept in BaseMusicAdapter to mark the playing track each time a
 * cell is bound.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.binding.ItemSelectableMusicBinding;
import free.music.lite.offline.music.musicstore.holder.SelectableHolder;
import free.music.lite.offline.music.musicstore.holder.SelectableMusicHolder;

public class MusicGridAdapter extends BaseMusicAdapter {

    @Override
    public void onBindViewHolder(SelectableHolder holder, int position) {
        // Routes the framework callback into bindHolder, so both binding paths share one
        // implementation.
        bindHolder(holder, position);
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectableHolder createHolder(ViewGroup parent, int viewType) {
        SelectableMusicHolder holder = new SelectableMusicHolder(ItemSelectableMusicBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindHolder(SelectableHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
        // A cell is marked only when the adapter is active and its music id equals the playing id.
        // For example, with playingMusicId 42 and active false, no cell is marked even for track
        // 42. The enabled flag is passed through unchanged.
        holder.setSelectedState(active && playingMusicId == items.get(position).getMusicId(), enabled);
    }
}
