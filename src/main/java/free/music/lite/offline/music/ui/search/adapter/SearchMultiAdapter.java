/*
 * Drives a mixed search-history list in which each item implements Typed and its type picks the
 * row holder. Type 0 rows are bound by SearchHistoryViewHolder as headers, and every other type by
 * SearchRecordViewHolder as a keyword record. Both holders receive a reference to this adapter, so
 * their button clicks can reach its item listener. removeItem drops one row by position and
 * animates its removal.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.SearchHistoryBinding;
import free.music.lite.offline.music.binding.SearchRecordHolderBinding;
import free.music.lite.offline.music.data.Typed;
import free.music.lite.offline.music.ui.search.history.SearchHistoryViewHolder;
import free.music.lite.offline.music.ui.search.presenter.SearchCallback;

public class SearchMultiAdapter extends BaseRecyclerAdapter {

    private SearchCallback listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder)holder,position);

    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item in the list must implement Typed; any other item throws a ClassCastException
        // here.
        return ((Typed) items.get(position)).getType();
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder;

        // view type 0 is the titled header row, every other type is a search record
        if (viewType != 0) {
            holder = new SearchRecordViewHolder(SearchRecordHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            ((SearchRecordViewHolder) holder).setAdapter(this);
        } else {
            holder = new SearchHistoryViewHolder(SearchHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            ((SearchHistoryViewHolder) holder).setAdapter(this);
        }
        return holder;
    }

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        // Only non-header rows go through the base class's bindHolder. Header rows are bound only
        // by the holder's own bind call below.
        if (getItemViewType(position) != 0) {

            super.bindHolder(holder, position);
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty one.
        return items == null ? 0 : items.size();
    }

    public void removeItem(int layoutPosition) {

        // A null list, a negative position, or a position past the end is ignored, so a position
        // that no longer matches the list cannot throw.
        if (items == null || layoutPosition < 0 || items.size() <= layoutPosition)
            return;
        items.remove(layoutPosition);
        // The removal is notified only after the list has shrunk, so the item count the
        // RecyclerView reads already matches the animation it runs.
        notifyItemRemoved(layoutPosition);

    }
    public void setSearchCallback(SearchCallback onItemClickListener) {
        listener = onItemClickListener;
    }
}
