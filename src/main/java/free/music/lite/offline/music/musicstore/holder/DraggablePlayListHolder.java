/*
 * Binds a play list into a draggable row with a cover, title, delete button and check box, and
 * tints the row's background while a drag is active. Delete taps go to the adapter's image
 * listener with the tapped view and the layout position. getDeleteView exposes the same button to
 * code outside the holder.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.base.recyclerview.helper.DragViewHolder;
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

public class DraggablePlayListHolder extends BindingViewHolder<IPlayList, ItemSelectMusicBinding> implements DragViewHolder {

    public DraggablePlayListHolder(ItemSelectMusicBinding binding) {
        super(binding);
    }

    @Override
    public void setData(IPlayList data) {
        super.setData(data);
        // Glide is asked to load only when the list has a cover; the second default image is the
        // placeholder and error image, rounded by 4 dp.
        Object coverPath = this.data.getDisPlayCoverLiteMethod();
        if (coverPath != null) {
            GlideApp.with(itemView).load(coverPath)
                    .apply(new RequestOptions().transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                            .error(R.mipmap.img_secound_default_img_lite)
                            .placeholder(R.mipmap.img_secound_default_img_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.cover);
        }
        binding.title.setText(data.getDisPlayNameLiteMethod());
        // This binding is also used by MusicSizeHolder; here the subtitle is hidden and the delete
        // button is shown.
        binding.subtitle.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.VISIBLE);
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter or no listener the tap is ignored.
                if (adapter != null && adapter.getImageListener() != null) {
                    adapter.getImageListener().onItemEvent(v, getLayoutPosition());
                }
            }
        });
        binding.checkBox.setChecked(data.isSelected());
    }

    @Override
    public void onItemSelected() {
        // Called when a drag begins; the highlight is a translucent white.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        // Called when the drag ends; colour 0 is fully transparent and removes the highlight.
        itemView.setBackgroundColor(0);
    }

    public View getDeleteView() {
        return binding.deleteButton;
    }
}
