/*
 * Binds an OnlineArtist into a list item. A full bind loads the cover through Glide and sets the
 * name. A bind that carries payloads leaves the views as they are.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.binding.OnlineMusicCircleItemBinding;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.util.ScreenUtils;

import java.util.List;

/**
 * Binds one OnlineArtist into a circle item, with its cover image and its name.
 */
public class CircleViewHolder extends BaseQuickHolder<OnlineArtist, OnlineMusicCircleItemBinding> {

    public CircleViewHolder(OnlineMusicCircleItemBinding binding) {
        super(binding);

    }

    @Override
    public void bindItem(OnlineArtist artist, List<Object> bundleList) {
        super.bindItem(artist,bundleList);
        // An empty payload list marks a full bind; a partial rebind skips reloading the image and
        // the name.
        if(bundleList.isEmpty()){
            setItem(artist);
        }
    }

    @Override
    public void setItem(OnlineArtist artist) {
        super.setItem(artist);
        // Decodes as RGB_565, which takes two bytes per pixel instead of the four of ARGB_8888,
        // then center-crops, rounds the corners by 4dp and cross-fades into the cover view.
        GlideApp.with(binding.getRoot().getContext())
                .load(artist.getCoverUrl())
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4.0F)))))
                .transition( new DrawableTransitionOptions().crossFade())
                .into(binding.cover);
        binding.name.setText(artist.getName());
    }
}
