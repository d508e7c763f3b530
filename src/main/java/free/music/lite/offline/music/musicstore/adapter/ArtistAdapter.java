/*
 * Binds a list of Artist items into RecyclerView rows. Each row is an ArtistHolder built from an
 * inflated ArtistBinding and given a reference to this adapter. The framework bind callback and
 * the base-class bind hook both lead into the typed bindHolder overload, which runs the base
 * binding and then hands the artist at that position to the holder. The adapter also keeps a
 * selected id and an enabled flag behind plain getters and setters.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.binding.ArtistBinding;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.musicstore.holder.ArtistHolder;

public class ArtistAdapter extends BaseRecyclerAdapter {
    private long selectedId;

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        // The cast picks the ArtistHolder overload; without it this call would resolve to this
        // same method and recurse.
        bindHolder((ArtistHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ArtistHolder) holder, position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ArtistHolder createHolder(ViewGroup parent, int viewType) {
        ArtistHolder holder = new ArtistHolder(ArtistBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(ArtistHolder holder, int position) {
        super.bindHolder(holder, position);
        // Items are held untyped, so every element must be an Artist or this cast throws.
        holder.setData((Artist) items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown before data is set.
        return items == null ? 0 : items.size();
    }

    /**
     * Only the first equal element is removed, and no change notification is sent, so the visible
     * rows change only after the adapter is notified elsewhere.
     */
    public void removeArtist(Artist artist) {
        if (items.contains(artist)) {
            items.remove(artist);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public long getSelectedId() {
        return selectedId;
    }
}
