package free.music.lite.offline.music.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a data-binding root; context comes from that root view. setData (bind) and bindData
 * (bindWithPayloads) only store the item, and subclasses update the views.
 */
public abstract class BindingViewHolder<D, V extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected Context context;

    protected D data;
    protected V binding;
    protected BaseRecyclerAdapter adapter;

    public BindingViewHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    /**
     * Goes on to bind, which subclasses override under either name.
     */
    public void setData(D data) {
        bind(data);
    }

    public void bind(D data) {
        this.data = data;
    }

    /**
     * Goes on to bindWithPayloads, which subclasses override under either name.
     */
    public void bindData(D data, List<Object> payloads) {
        bindWithPayloads(data, payloads);
    }

    public void bindWithPayloads(D data, List<Object> payloads) {
        this.data = data;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
}
