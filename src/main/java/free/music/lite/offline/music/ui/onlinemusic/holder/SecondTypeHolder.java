/*
 * Binds one playlist tile with an image and a name. Tapping the tile always opens the item through
 * openYoutubePlayListWithUiType. An item of type CustomizedSecondType shows a fixed localized
 * label and a bundled asset image instead of its own title and image. Payload binds leave the tile
 * unchanged.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleOneItemBinding;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SecondTypeHolder extends BindingViewHolder<OnlineSecondType, OnlineStyleOneItemBinding> {


    public SecondTypeHolder(OnlineStyleOneItemBinding bind) {
        super(bind);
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
        // The listener is replaced on each bind so that it captures the current item. It passes
        // start index 0 and the ui type argument 2 exactly as written.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openYoutubePlayListWithUiType(binding.getRoot().getContext(), type, 0,2);
            }
        });

        String tempUrl;
        // The custom playlist ignores the item's title and image, so changing those values has no
        // visible effect for this type.
        if (type instanceof CustomizedSecondType) {//自定义歌单
            binding.musicNameTv.setText(context.getResources().getString(R.string.customized_music_playlist_des_lite));
            tempUrl = "file:///android_asset/custom_music1_4_4.jpg";
        } else {
            binding.musicNameTv.setText(type.getTitle());
            tempUrl = type.getImg();
        }

        // The cast picks the Object overload of loadAny. The asset URI and a remote URL are loaded
        // the same way, with the default image as both placeholder and error image and no
        // cross-fade.
        GlideApp.with(binding.getRoot().getContext()).loadAny((Object) tempUrl)
            .placeholderRes(R.mipmap.img_secound_default_img_lite)
            .errorRes(R.mipmap.img_secound_default_img_lite)
            .transformBitmap(new CenterCrop()).into(binding.musicImg);

    }
}
