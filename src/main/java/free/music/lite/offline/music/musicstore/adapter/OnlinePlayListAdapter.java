/*
 * Shows OnlinePlayList items as checkable rows with a single view type and offers bulk check
 * operations over the same item list. Entries flagged isAll are left out by areAllChecked and
 * countChecked. hasChecked, checkAll and uncheckAll do include them. None of the check methods
 * sends a change notification, so rows show new check states only after the adapter is notified.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ItemOnlinePlayListBinding;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.musicstore.holder.CheckableOnlinePlayListHolder;

import java.util.Iterator;

public class OnlinePlayListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to the base holder type lets both binding paths share bindHolder.
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, so one holder class serves all rows.
        return 0;
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CheckableOnlinePlayListHolder(ItemOnlinePlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns true for an empty list. For example, [isAll entry, checked A, unchecked B] gives
     * false because of B, whatever the isAll entry's state.
     */
    public boolean areAllChecked() {
        boolean checked = true;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            OnlinePlayList playList = (OnlinePlayList) iterator.next();
            if (!playList.isAll) {
                if (!playList.checked) {
                    checked = false;
                }
            }
        }
        return checked;
    }

    public boolean hasChecked() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            // A checked isAll entry counts here. A list whose only checked entry is the isAll one
            // gives true here but 0 from countChecked.
            if (((OnlinePlayList) iterator.next()).checked) {
                return true;
            }
        }
        return false;
    }

    public void checkAll() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ((OnlinePlayList) iterator.next()).checked = true;
        }
    }

    public void uncheckAll() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ((OnlinePlayList) iterator.next()).checked = false;
        }
    }

    /**
     * For example, [checked isAll entry, checked A, unchecked B, checked C] gives 2.
     */
    public int countChecked() {
        int count = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            OnlinePlayList item = (OnlinePlayList) iterator.next();
            if (!item.isAll) {
                if (item.checked) {
                    count++;
                }
            }
        }
        return count;
    }
}
