/*
 * Binds a wide playlist card whose image width is set once in the constructor from the screen
 * width. On each full bind it loads the image and title, and a tap goes either straight to a
 * playlist or to a list of playlists. Payload binds change nothing.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleThreeItemBinding;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SecondTypeWidthHolder extends BindingViewHolder<OnlineSecondType, OnlineStyleThreeItemBinding> {

    public SecondTypeWidthHolder(OnlineStyleThreeItemBinding bind) {
        super(bind);
        // The width is two fifths of the screen width after subtracting 48dp. For example, a
        // 1080px screen at density 3 loses 144px, giving 936 * 2 / 5 ≈ 374px. This runs once per
        // holder, not on each bind.
        binding.musicImg.getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48.0F)) * 2 / 5;
    }

    @Override
    public void bindWithPayloads(final OnlineSecondType type, List<Object> payloads) {
        super.bindWithPayloads(type, payloads);
        if (payloads.isEmpty()) {
            bind(type);
        }
    }

    @Override
    public void bind(final OnlineSecondType type) {
        super.bind(type);
        // A fresh listener is attached on each bind to capture the current item.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null playlist data makes the tap do nothing.
                if (type.getPlayListData() == null) {
                    return;
                }
                // Exactly one entry opens that playlist from index 0. Zero or several entries open
                // the second-level list.
                if (type.getPlayListData().size() == 1) {
                    NavigationUtils.openYoutubePlayList(binding.getRoot().getContext(), type, 0);
                } else {
                    NavigationUtils.openOnlineSecondList(binding.getRoot().getContext(), type);
                }
            }
        });
        String tempUrl = type.getImg();

        GlideApp.with(binding.getRoot().getContext()).loadAny(tempUrl)
                .placeholderRes(R.mipmap.img_secound_default_img_lite)
                .errorRes(R.mipmap.img_secound_default_img_lite)
                .transformBitmap(new CenterCrop()).transition(new DrawableTransitionOptions().crossFade()).into(binding.musicImg);

        binding.musicNameTv.setText(type.getTitle());
    }
}
