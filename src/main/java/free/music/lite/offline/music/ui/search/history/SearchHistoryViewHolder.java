/*
 * Binds a header row from a TypedItem whose value is a string resource id and shows that string as
 * the title. The remove button appears only on the header for search keyword records. Its click
 * goes to the adapter's image listener with the row's layout position.
 */
package free.music.lite.offline.music.ui.search.history;

import android.view.View;

import free.music.lite.offline.music.binding.SearchHistoryBinding;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.data.TypedItem;
import free.music.offline.music.player.downloader.R;

public class SearchHistoryViewHolder  extends BindingViewHolder<TypedItem, SearchHistoryBinding> {

    public SearchHistoryViewHolder(SearchHistoryBinding binding) {
        super(binding);
    }

    @Override
    public void bind(TypedItem record) {
        super.bind(record);
        // value is an int, so setText resolves it as a string resource.
        binding.title.setText(record.value);
        // the remove button is only shown on the search record header
        binding.remove.setVisibility(record.value == R.string.search_keyword_record_lite ? View.VISIBLE : View.GONE);
        binding.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click has no null checks. The adapter and its image listener must both be
                // set before the button is tapped, or a NullPointerException is thrown.
                adapter.getImageListener().onItemEvent(binding.remove, getLayoutPosition());
            }
        });
    }

}
