package free.music.lite.offline.music.ui.onlinemusic.holder;

import com.bumptech.glide.c.d.a.s;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.binding.OnlineMusicCircleItemBinding;
import free.music.lite.offline.music.data.Artist2;
import free.music.lite.offline.music.util.ScreenUtils;

import java.util.List;

/**
 * Binds one Artist2 into a circle item, with its cover image and its name.
 */
public class CircleViewHolder extends BaseQuickHolder<Artist2, OnlineMusicCircleItemBinding> {

    public CircleViewHolder(OnlineMusicCircleItemBinding binding) {
        super(binding);

    }

    @Override
    public void bindItem(Artist2 artist, List<Object> bundleList) {
        super.bindItem(artist,bundleList);
        // A non-empty payload list is a partial rebind, so the cover is not reloaded and the name
        // is not reset.
        if(bundleList.isEmpty()){
            setItem(artist);
        }
    }

    @Override
    public void setItem(Artist2 artist) {
        super.setItem(artist);
        // PREFER_RGB_565 drops alpha, so a decoded cover needs half the memory of ARGB_8888.
        GlideApp.with(binding.f().getContext())
                .b(artist.getCoverUrl())
                .b(new com.bumptech.glide.f.g_2()
                        .b(com.bumptech.glide.c.b_2.PREFER_RGB_565)
                        .a(new com.bumptech.glide.c.i(new com.bumptech.glide.c.d.a.g_2(), new s(ScreenUtils.dpToPx(4.0F)))))
                .b( new com.bumptech.glide.c.d.c.c_2().c())
                .a(binding.cover);
        binding.name.setText(artist.getName());
    }
}
