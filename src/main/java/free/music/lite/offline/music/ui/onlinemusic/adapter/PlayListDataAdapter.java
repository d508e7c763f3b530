/*
 * Lists PlayListData rows and marks the one whose playlist ID matches the ID stored through
 * PrefUtils. Rows are created and bound through createItem and bindItem, as in the grid adapter.
 * highlightPlaying keeps playingPosition in step with the stored ID and sends a payload update to
 * the rows that gain or lose the mark, so those rows take the bindData path instead of a full
 * setData.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlinePlayListItemBinding;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.holder.PlayListDataHolder;
import free.music.lite.offline.music.util.PrefUtils;

import java.util.List;

public class PlayListDataAdapter extends BaseRecyclerAdapter {

    /**
     * Index of the row last marked as playing, or -1 when there is none.
     */
    private int playingPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        bindItem((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public BindingViewHolder createItem(ViewGroup parent, int viewType) {
        BindingViewHolder<PlayListData, OnlinePlayListItemBinding> holder = new PlayListDataHolder(OnlinePlayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(BindingViewHolder holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        if (payloads.isEmpty()) {
            holder.setData(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

    public void highlightPlaying() {
        try {
            if (items != null && items.size() > 0) {
                if (playingPosition != -1) {
                    // The old row is refreshed before the search, so it is redrawn even when the
                    // stored ID is now empty. Example: with playingPosition 2 and a stored ID that
                    // matches row 5, row 2 and then row 5 get notifyItemChanged with payload 1,
                    // and playingPosition becomes 5.
                    notifyItemChanged(playingPosition, 1);
                }
                String playingId = PrefUtils.getPlayingListId();
                if (TextUtils.isEmpty(playingId)) {
                    playingPosition = -1;
                    return;
                }
                // Only the first matching row is marked, because the loop stops there.
                for (int i = 0; i < items.size(); i++) {
                    PlayListData temp = (PlayListData) items.get(i);
                    if (temp != null && TextUtils.equals(temp.getPlayingListIdLiteMethod(), playingId)) {
                        playingPosition = i;
                        notifyItemChanged(i, 1);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the loop, such as a ClassCastException from an item that is not a
            // PlayListData, is logged and not rethrown.
            Logger.log("TAG", e.toString());
        }
    }

}
