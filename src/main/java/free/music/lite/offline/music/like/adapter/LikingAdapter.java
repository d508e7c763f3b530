/*
 * Adapter for Music rows shown with LikingMusicHolder, with binding delegated to the holder. The
 * layout id passed to the constructor is not used by createHolder, which always inflates
 * LikingItemBinding. removeMusic edits the backing list directly.
 */
package free.music.lite.offline.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.binding.LikingItemBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.like.holder.LikingMusicHolder;

public class LikingAdapter extends BaseQuickAdapter<Music, LikingMusicHolder> {
    public LikingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(LikingMusicHolder holder, Music item) {
        bindMusic(holder, item);
    }

    @Override
    protected LikingMusicHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected LikingMusicHolder createHolder(ViewGroup parent, int viewType) {
        return new LikingMusicHolder(LikingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindMusic(LikingMusicHolder holder, Music item) {
        holder.bind(item);
    }

    /**
     * Returns false when the list or the song is null or the song is absent. Otherwise it removes
     * the first equal entry. No notify is sent, so the caller must refresh the list.
     */
    public boolean removeMusic(Music music) {
        if(mData != null && music != null) {
            return mData.contains(music) ? mData.remove(music) : false;
        }else{
            return false;
        }
    }
}
