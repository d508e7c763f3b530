/*
 * Shows sections of online music and picks one of three layouts for each section from its primary
 * title. getItemViewType maps the title to 1, 2 or 3, inflateViewHolder builds the matching
 * data-bound holder, and binding hands the item to setData, or to bindData when payloads are
 * present.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleOneBinding;
import free.music.lite.offline.music.binding.OnlineStyleThreeBinding;
import free.music.lite.offline.music.binding.OnlineStyleTwoBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.ui.onlinemusic.holder.FeaturedOnlineTypeHolder;
import free.music.lite.offline.music.ui.onlinemusic.holder.OnlineTypeGridHolder;
import free.music.lite.offline.music.ui.onlinemusic.holder.OnlineTypeHolder;

import java.util.List;

public class OnlineSectionAdapter extends BaseRecyclerAdapter {
    private int lastType = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderWithPayloads((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With no items the superclass type is used; the default branch of inflateViewHolder
        // handles whatever value that is.
        if (items.size() <= 0) {
            return super.getItemViewType(position);
        }
        // Every item must be an OnlineMusicBean.OnlineTypeData for this cast.
        String typeName = ((OnlineMusicBean.OnlineTypeData) items.get(position)).getPrimaryTitle();
        if (TextUtils.isEmpty(typeName)) {
            return 1;
        }
        // Exact, case-sensitive match. "Genres" maps to 2 and a grid holder; a null or empty title
        // maps to 1, like "Recommendation"; any other title, such as "Top Hits", maps to 3 and the
        // featured holder.
        switch (typeName) {
            case "Recommendation":
            case "CLIENT_RECOMMENDATION":
                return 1;
            case "Genres":
            case "Mixed Choices":
            case "Editor's Picks":
                return 2;
            default:
                return 3;
        }
    }

    public BindingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder;
        switch (viewType) {
            case 1: {
                holder = new OnlineTypeHolder(OnlineStyleOneBinding.
                        inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            }
            case 2: {
                holder = new OnlineTypeGridHolder(OnlineStyleTwoBinding.
                        inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            }
            case 3:
            // Type 3 and any unrecognised type share the featured layout.
            default: {
                holder = new FeaturedOnlineTypeHolder(OnlineStyleThreeBinding.
                        inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        super.bindViewHolderWithPayloads(holder, position, payloads);
        // Empty payloads mean a full bind; otherwise the holder updates from the payloads.
        if (payloads.isEmpty()) {
            holder.setData(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

    public void refreshPlayingState() {
    }
}
