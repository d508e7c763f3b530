/*
 * Binds a RangeTask into a grid cell: rangeStart becomes the title text and rangeEnd the icon's
 * image resource. Taps on the click area are reported to the adapter's image listener.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.binding.ArtistGridBinding;

public class ImageTextHolder extends BindingViewHolder<RangeTask, ArtistGridBinding> {

    public ImageTextHolder(ArtistGridBinding binding) {
        super(binding);
    }

    @Override
    public void setData(RangeTask data) {
        super.setData(data);
        binding.title.setText(data.rangeStart);
        binding.icon.setImageResource(data.rangeEnd);
        binding.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title view, not the tapped area, is passed as the event view, along with the
                // layout position.
                adapter.getImageListener().onItemEvent(binding.title, getLayoutPosition());
            }
        });
    }
}
