package free.music.lite.offline.music.base.recyclerview.helper;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * The BaseQuickAdapter twin of BindingViewHolder: wraps a data-binding root, and the bind methods
 * store the item (as data and item) for the subclasses, which update the views.
 * bind goes on to setData; bindItem without payloads and bindPayloads go on to bindItem with
 * payloads.
 */
public class BaseQuickHolder<D, V extends ViewDataBinding> extends BaseViewHolder {

    protected Context context;
    protected V binding;
    protected D data;
    protected D item;

    public BaseQuickHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void bind(D data) {
        setData(data);
    }

    public void setData(D data) {
        store(data);
    }

    public void setItem(D item) {
        store(item);
    }

    public void bindItem(D item) {
        bindItem(item, Collections.emptyList());
    }

    public void bindItem(D item, List<Object> payloads) {
        store(item);
    }

    public void bindPayloads(D item, List<Object> payloads) {
        bindItem(item, payloads);
    }

    public void bindData(D data, List<Object> payloads) {
        store(data);
    }

    private void store(D value) {
        data = value;
        item = value;
    }
}
