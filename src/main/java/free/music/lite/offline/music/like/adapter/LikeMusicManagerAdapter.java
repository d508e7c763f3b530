/*
 * Adapter for Music rows shown with LikeMusicManagerHolder. The base adapter calls
 * onCreateDefViewHolder to create each row and convert to fill it, and all binding is done by the
 * holder's bind.
 */
package free.music.lite.offline.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.like.holder.LikeMusicManagerHolder;

import java.util.List;

/**
 * Rows are built from ItemSelectMusicBinding in onCreateDefViewHolder instead of a layout id,
 * which is why the constructor passes none.
 */
public class LikeMusicManagerAdapter extends LikeManagerAdapter<Music,LikeMusicManagerHolder>
{
    public LikeMusicManagerAdapter(List<Music> data) {
        super(data);
    }

    @Override
    protected void convert(LikeMusicManagerHolder holder, Music item) {
        bindMusic(holder, item);
    }

    @Override
    protected LikeMusicManagerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Protected hooks, so a subclass can change how rows are created or filled without overriding
     * the adapter callbacks.
     */
    protected LikeMusicManagerHolder createHolder(ViewGroup parent, int viewType) {
        return new LikeMusicManagerHolder(ItemSelectMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }



    protected void bindMusic(LikeMusicManagerHolder holder, Music item) {
        holder.bind(item);
    }
}
