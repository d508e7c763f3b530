/*
 * Adapter for the language list. It inflates one LanguageViewHolder per row from the item binding,
 * gives the holder a reference back to the adapter, and binds each Country through the base class
 * and then the holder. Both binding entry points lead into bindItem, so a row binds the same way
 * whichever one the base class calls. selectLanguage keeps the checked flags in line with the
 * user's choice.
 */
package free.music.lite.offline.music.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ItemLanguageBinding;
import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.ui.settings.holder.LanguageViewHolder;

public class LanguageAdapter extends BaseRecyclerAdapter<Country, LanguageViewHolder> {

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLanguageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void bindHolder(LanguageViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public LanguageViewHolder createLanguageViewHolder(ViewGroup parent, int viewType) {
        LanguageViewHolder viewHolder =
                new LanguageViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    public void bindItem(LanguageViewHolder holder, int position) {
        // Calls the base version explicitly; calling the overridden bindHolder here would
        // recurse.
        super.bindHolder(holder, position);
        holder.setData(items.get(position));
    }

    /**
     * Matches by reference, not equals. For items [A, B, C] and B, A and C become unchecked and B
     * checked. A Country instance that is not in the list leaves every item unchecked. All rows
     * are redrawn afterwards.
     */
    public void selectLanguage(Country language) {
        for (Country item : items) {
            if (language == item) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }
}
