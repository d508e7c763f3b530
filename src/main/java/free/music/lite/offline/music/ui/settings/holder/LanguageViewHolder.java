/*
 * Binds one Country to a language list row. The row's layout direction follows the app's, the
 * label is either the fixed automatic-language string or the country name, and the check icon
 * shows only for a checked entry.
 */
package free.music.lite.offline.music.ui.settings.holder;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ItemLanguageBinding;
import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.util.AppUtils;
import free.music.offline.music.player.downloader.R;

public class LanguageViewHolder extends BindingViewHolder<Country, ItemLanguageBinding> {

    public LanguageViewHolder(ItemLanguageBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Country data) {
        super.setData(data);

        if (!AppUtils.isLtrLayout()) {
            itemView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        String country = data.getCountryName();

        // Wrapping with an LTR heuristic keeps the name's characters in left-to-right order even
        // inside a right-to-left row.
        String countryLabelName = BidiFormatter.getInstance().unicodeWrap(country, TextDirectionHeuristics.LTR);

        if (data.isAutoSystem()) {
            binding.tvLanguage.setText(R.string.settings_language_change_auto_lite);
        } else {
            binding.tvLanguage.setText(countryLabelName);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows line
        // up.
        binding.ivChecked.setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

}
