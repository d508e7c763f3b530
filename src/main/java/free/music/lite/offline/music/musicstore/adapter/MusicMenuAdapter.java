/*
 * Shows RangeTask menu entries through BaseQuickAdapter. The default holder factory is replaced so
 * that every row is a MenuViewHolder over an inflated MenuItemBinding. convert casts both the
 * helper and the item, then hands the item to the holder's bind.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.binding.MenuItemBinding;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.mainpage.holder.MenuViewHolder;

import java.util.List;

public class MusicMenuAdapter extends BaseQuickAdapter {
    public MusicMenuAdapter(List data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Overriding the default factory is what lets the MenuViewHolder cast in convert succeed.
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data element must be a RangeTask or this cast throws.
        bindItem((MenuViewHolder) helper, (RangeTask) item);
    }

    protected MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindItem(MenuViewHolder holder, RangeTask rangeTask) {
        holder.bind(rangeTask);
    }
}
