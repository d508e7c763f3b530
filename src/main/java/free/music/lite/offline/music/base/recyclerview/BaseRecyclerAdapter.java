/*
 * RecyclerView calls reach subclass hooks through this adapter: onCreateViewHolder goes to
 * createHolder, and onBindViewHolder goes to bindHolder. bindHolder stores the holder as the item
 * view's tag and makes the adapter that view's click listener. onClick reads the tag back to find
 * the holder's current position and passes it to the item click listener. The payload bind falls
 * through to the framework default, which calls the two-argument onBindViewHolder, so it also ends
 * in bindHolder unless a subclass overrides it. The image listener and the enabled flag are only
 * stored here, for subclasses to read.
 */
package free.music.lite.offline.music.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the item list and routes clicks and long clicks on item views to the registered listeners.
 * Subclasses must reach bindHolder, for example through super, so the holder tag and listeners
 * are set.
 */
public abstract class BaseRecyclerAdapter<D, VH extends BindingViewHolder> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * getItems returns this same list object, so changing that list changes what the adapter
     * reports.
     */
    protected List<D> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    protected boolean enabled;
    /**
     * Typed as the base ItemListener, so either PlayListImageListener or VideoImageListener fits
     * here.
     */
    private ItemListener imageListener;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Subclasses that do not override onCreateViewHolder make their holders here.
     */
    public VH createHolder(ViewGroup parent, int viewType) {
        // The default returns no holder, so a subclass must make holders here or override
        // onCreateViewHolder.
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // With no override, the framework default for this overload calls onBindViewHolder(holder,
        // position), which ends in bindHolder.
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    /**
     * Copies the elements into the adapter's own list and keeps no reference to the caller's list.
     * It does not notify the RecyclerView, so callers must call a notify method afterwards.
     */
    public void setItems(List<D> list) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(list);
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            int tag = (int) view.getTag();
            itemLongClickListener.onItemLongClick(view, tag);
        }
        return itemLongClickListener == null;
    }

    @Override
    public int getItemCount() {
        // items can only be null if a subclass assigns null to it, because it is protected; in
        // that case the count is zero.
        return items == null ? 0 : items.size();
    }

    public void bindHolder(VH holder, int position) {
        // The tag holds the holder rather than the position, so onClick reads the position at
        // click time and stays correct after items move.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    public void bindViewHolderWithPayloads(VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The payload bind under its other name.
     */
    public void bindItem(VH holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            // getLayoutPosition gives the holder's position in the current layout, not the
            // position it had when it was bound.
            itemClickListener.onItemClick(view, holder.getLayoutPosition());
        }
    }

    public List<D> getItems() {
        return items;
    }

    public D getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemListener {
        void onItemEvent(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface PlayListImageListener extends ItemListener {
        void loadCover(ImageView imageView, PlayListData item);

        void loadBlur(ImageView imageView, PlayListData item);

        void loadPlaceholder(ImageView imageView, PlayListData item);

        void loadAlbumArt(ImageView imageView, PlayListData item);
    }

    public interface VideoImageListener extends ItemListener {
        void loadVideoThumbnail(ImageView view, List<YouTubeVideo> item, String url, YouTubePlayListInteractor interactor);

        void loadVideoBackground(ImageView view, List<YouTubeVideo> item, String url, YouTubePlayListInteractor interactor);
    }

    public ItemListener getImageListener() {
        return imageListener;
    }

    public void setImageListener(ItemListener imageListener) {
        this.imageListener = imageListener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
