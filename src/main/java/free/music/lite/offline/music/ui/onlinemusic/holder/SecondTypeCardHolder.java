/*
 * Binds one playlist card with an image and a title. Tapping the card picks a destination from the
 * size of its playlist data. Payload binds do nothing, so only a full bind refreshes the card.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleTwoItemBinding;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SecondTypeCardHolder extends BindingViewHolder<OnlineSecondType, OnlineStyleTwoItemBinding> {


    public SecondTypeCardHolder(OnlineStyleTwoItemBinding bind) {
        super(bind);
    }

    @Override
    public void bindWithPayloads(final OnlineSecondType type, List<Object> payloads) {
        super.bindWithPayloads(type, payloads);
        if (payloads.isEmpty()) bind(type);
    }

    @Override
    public void bind(final OnlineSecondType type) {
        super.bind(type);
        // A new listener is set on each bind and captures the bound item, so a recycled card never
        // opens the item it showed before.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no playlist data, the tap is ignored.
                if (type.getPlayListData() == null) {
                    return;
                }
                // Exactly one playlist opens directly from index 0. Any other size, including an
                // empty list, opens the second-level list of playlists instead.
                if (type.getPlayListData().size() == 1) {
                    NavigationUtils.openYoutubePlayList(binding.getRoot().getContext(), type, 0);
                } else {
                    NavigationUtils.openOnlineSecondList(binding.getRoot().getContext(), type);
                }

            }
        });
        // The shared default image serves as both placeholder and error image, so a missing or
        // failed URL still shows a picture.
        GlideApp.with(binding.getRoot().getContext()).loadAny(type.getImg())
                .placeholderRes(R.mipmap.img_secound_default_img_lite)
                .errorRes(R.mipmap.img_secound_default_img_lite)
                .transformBitmap(new CenterCrop()).transition(new DrawableTransitionOptions().crossFade())
                .into(binding.musicImg);

        binding.musicNameTv.setText(type.getTitle());
    }
}
