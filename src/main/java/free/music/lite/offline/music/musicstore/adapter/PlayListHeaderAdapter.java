/*
 * Plain, non-draggable adapter that inflates the select-music item layout into MusicSizeHolder and
 * binds one Music per row.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.musicstore.holder.MusicSizeHolder;

/**
 * Adapter without dragging that binds Music items into MusicSizeHolder, reusing the
 * online playlist item layout.
 */
public class PlayListHeaderAdapter extends BaseRecyclerAdapter<Music, MusicSizeHolder> {

    public PlayListHeaderAdapter() {
    }

    @Override
    public MusicSizeHolder createHolder(ViewGroup parent, int viewType) {
        MusicSizeHolder holder = new MusicSizeHolder(ItemSelectMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // The holder keeps a reference to this adapter, set right after it is constructed.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindHolder(final MusicSizeHolder holder, int position) {
        super.bindHolder(holder, position);
        // Binding does nothing beyond the base class step and handing the row's Music to the
        // holder.
        holder.setData(items.get(position));

    }

}
