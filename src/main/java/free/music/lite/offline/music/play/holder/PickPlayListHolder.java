/*
 * Fills one playlist row with the playlist's song count, its display name and a cover loaded by
 * Glide. The playlist's default picture serves as both the placeholder and the error image, and
 * the loaded cover cross-fades in.
 */
package free.music.lite.offline.music.play.holder;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.PlayListItemBinding;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.offline.music.player.downloader.R;

public class PickPlayListHolder extends BindingViewHolder<PlayList, PlayListItemBinding> {

    public PickPlayListHolder(PlayListItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayList data) {
        super.setData(data);
        // The count is the size of the playlist's music list.
        binding.tvCount.setText(context.getString(R.string.play_list_count_lite, data.getMusics().size()));
        binding.tvName.setText(data.getDisPlayName(context));
        // The Glide request is tied to the row's context and always targets the same cover view.
        GlideApp.with(context)
                .load(data.getPicPath())
                .apply(new RequestOptions().placeholder(data.getDefaultPic()).error(data.getDefaultPic()))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivCover);
    }
}
