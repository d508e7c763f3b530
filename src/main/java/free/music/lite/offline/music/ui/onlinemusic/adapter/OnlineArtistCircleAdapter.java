/*
 * Lists OnlineArtist items in data-bound CircleViewHolders that do their own binding: a bind with
 * no payloads binds the whole item, and a bind with payloads passes them to the holder.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.binding.OnlineMusicCircleItemBinding;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.ui.onlinemusic.holder.CircleViewHolder;

import java.util.List;

public class OnlineArtistCircleAdapter extends BaseQuickAdapter<OnlineArtist, CircleViewHolder> {
    @Override
    protected void convert(CircleViewHolder helper, OnlineArtist item) {
        convertItem(helper, item);
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position, List<Object> payloads) {
        bindCircleViewHolder(holder, position, payloads);
    }

    @Override
    protected CircleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The adapter inflates its own binding, so the layout id 0 given to the superclass is not
        // used for these holders.
        return createCircleViewHolder(parent, viewType);
    }

    protected CircleViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        OnlineMusicCircleItemBinding circleItemBinding = OnlineMusicCircleItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new CircleViewHolder(circleItemBinding);
    }

    public void bindCircleViewHolder(CircleViewHolder holder, int position, List<Object> payloads) {
        // The superclass bind runs first; convertItem is empty, so it adds nothing there.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            holder.bindItem(mData.get(position));
        } else {
            holder.bindPayloads(mData.get(position), payloads);
        }

    }

    protected void convertItem(CircleViewHolder holder, OnlineArtist item) {

    }

    /**
     * Protected, so only subclasses or code in the same package can create it.
     */
    protected OnlineArtistCircleAdapter() {
        super(0);
    }

}
