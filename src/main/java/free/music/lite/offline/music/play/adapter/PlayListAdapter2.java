package free.music.lite.offline.music.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BaseViewHolder2;
import free.music.lite.offline.music.binding.PlayListItemBinding;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.play.holder.PlayListHolder2;

import java.util.ArrayList;

public class PlayListAdapter2 extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlayListHolder(parent, viewType);
    }

    public BaseViewHolder2<PlayList, PlayListItemBinding> createPlayListHolder(ViewGroup parent, int viewType) {
        return new PlayListHolder2(PlayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder2 holder, int position) {
        super.bindHolder(holder, position);
        // position is used directly as an index into items, so this adapter has no header rows.
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Null playlists are ignored, and the list is created on the first add. No change is notified,
     * so the caller must refresh the view.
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
