/*
 * Shows one saved search keyword. A click on its remove button is forwarded, together with the
 * row's current layout position, to the image listener of the adapter that owns this holder.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.SearchRecordHolderBinding;
import free.music.lite.offline.music.dao.entity.SearchRecord;

public class SearchRecordViewHolder extends BindingViewHolder<SearchRecord, SearchRecordHolderBinding> implements View.OnClickListener {

    public SearchRecordViewHolder(SearchRecordHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(SearchRecord record) {
        super.bind(record);
        binding.title.setText(record.getKeyWord());
        // The listener is set again on each bind, and this holder itself handles the click.
        binding.remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If either the adapter or its image listener is missing, the click does nothing.
        if(adapter!=null){
            BaseRecyclerAdapter.ItemListener listener=adapter.getImageListener();
            if(listener!=null){
                listener.onItemEvent(v,getLayoutPosition());
            }
        }
    }
}
