package free.music.lite.offline.music.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a data-binding root; context comes from that root view. setData and bindData only store
 * the item, and subclasses update the views.
 */
public abstract class BaseViewHolder2<D, V extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected Context context;

    protected D data;
    protected V binding;
    protected BaseRecyclerAdapter adapter;

    public BaseViewHolder2(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void setData(D data) {
        this.data = data;
    }

    public void bindData(D data, List<Object> payloads) {
        this.data = data;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
}
