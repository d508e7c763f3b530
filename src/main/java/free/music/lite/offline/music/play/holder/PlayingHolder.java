/*
 * Row view for one queue entry. setData shows the title and registers the delete icon as a
 * child-click view, which BaseQuickAdapter routes to the adapter's item-child-click listener.
 * setPlayingState marks the title as selected and shows an animated indicator on the selected row
 * only.
 */
package free.music.lite.offline.music.play.holder;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.binding.PlayingHolderBinding;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.offline.music.player.downloader.R;

public class PlayingHolder<T extends MusicEntity> extends BaseQuickHolder<T, PlayingHolderBinding> {

    public PlayingHolder(PlayingHolderBinding binding) {
        super(binding);
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        binding.tvTitle.setText(data.getShowTitle());
        // The delete icon is registered again on every bind, so recycled rows keep a working
        // delete tap.
        addOnClickListener(binding.ivDelete.getId());
    }

    public void setPlayingState(boolean selected, boolean isPlaying) {
        binding.tvTitle.setSelected(selected);
        if (selected) {
            // A new drawable is fetched on each call and started only while playing, so a paused
            // current row shows a still frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.anim_playing_lite);
            binding.ivPlaying.setImageDrawable(animationDrawable);
            if (isPlaying) {
                animationDrawable.start();
            }
        } else {
            // Clearing the image stops a recycled row from keeping another row's indicator.
            binding.ivPlaying.setImageDrawable(null);
        }
    }
}
