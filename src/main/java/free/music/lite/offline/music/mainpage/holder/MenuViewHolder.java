/*
 * Binds one side-menu row from a RangeTask, using rangeStart as the title string resource and
 * rangeEnd as the icon resource. The title resource also picks which badges appear. Some rows read
 * saved preferences to decide whether the "new" dot shows, and every row hides the "new" label.
 * The extra view follows the running flag. A divider is drawn only under two specific rows.
 */
package free.music.lite.offline.music.mainpage.holder;

import android.view.View;

import free.music.lite.offline.music.binding.MenuItemBinding;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

public class MenuViewHolder extends BaseQuickHolder<RangeTask, MenuItemBinding> {

    public MenuViewHolder(MenuItemBinding b) {
        super(b);
    }

    @Override
    public void bind(RangeTask rangeTask) {
        super.bind(rangeTask);
        binding.icon.setImageResource(rangeTask.rangeEnd);
        binding.title.setText(rangeTask.rangeStart);
        // Every branch sets both badge views explicitly, so a recycled holder never keeps badges
        // left over from the row it showed before.
        switch (rangeTask.rangeStart) {
            case R.string.balance_area_lite:
                // This dot and the liked-music dot below both need Equalizer_NOTICE (default true)
                // but want opposite values of customized_saved. With both keys unset, this dot is
                // hidden and the liked-music dot shows.
                binding.newIcon.setVisibility(PrefUtils.getBoolean("Equalizer_NOTICE", true)
                        && PrefUtils.getBoolean("customized_saved", false) ? View.VISIBLE : View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.drawer_youtube_subscribe_lite:
                // The dot shows until PREFS_KEY_SUBSCRIPTIONS_SHOWED is stored as true. An unset
                // key counts as false, so the dot shows.
                binding.newIcon.setVisibility(PrefUtils.getBoolean("PREFS_KEY_SUBSCRIPTIONS_SHOWED", false)
                                        ? View.GONE
                                        : View.VISIBLE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.theme:
                binding.newIcon.setVisibility(View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.drawer_liked_music_lite:
                binding.newIcon.setVisibility(PrefUtils.getBoolean("Equalizer_NOTICE", true)
                        && !PrefUtils.getBoolean("customized_saved", false) ? View.VISIBLE : View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.music_alarm_lite:
                binding.newIcon.setVisibility(View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            default:
                binding.newLabel.setVisibility(View.GONE);
                binding.newIcon.setVisibility(View.GONE);
                break;
        }
        binding.extra.setVisibility(rangeTask.running ? View.VISIBLE : View.GONE);

        // The divider shows only after the subscribe row and the timer row, which splits the menu
        // into groups. Every other row clears it, because holders are reused.
        if (rangeTask.rangeStart == R.string.drawer_youtube_subscribe_lite
                || rangeTask.rangeStart == R.string.timer_title_lite) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }
}
