/*
 * RecyclerView adapter for the MusicEntity selection list used by the download-selection screen.
 * Each holder is inflated from ItemSelectMusicBinding and given this adapter. Binding runs the
 * base adapter's logic first, then passes the item at that position from items to the holder.
 */
package free.music.lite.offline.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.holder.LikeEntityHolder;

public class LikeRecyclerAdapter extends BaseRecyclerAdapter<MusicEntity, LikeEntityHolder> {

    public LikeRecyclerAdapter() {
    }

    @Override
    public LikeEntityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LikeEntityHolder createHolder(ViewGroup parent, int viewType) {
        LikeEntityHolder likeEntityHolder = new LikeEntityHolder(ItemSelectMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        likeEntityHolder.setAdapter(this);
        return likeEntityHolder;
    }

    @Override
    public void onBindViewHolder(LikeEntityHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));
    }
}
