package free.music.lite.offline.music.musicstore.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.c.d.a.s;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BaseViewHolder2;
import free.music.lite.offline.music.binding.ItemOnlinePlayListBinding2;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

/**
 * Song row on the online playlist layout. It shows file size for downloaded songs and a checkbox
 * from the isSelected field.
 */
public class MusicSizeHolder extends BaseViewHolder2<Music, ItemOnlinePlayListBinding2> {

    public MusicSizeHolder(ItemOnlinePlayListBinding2 binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        GlideApp.with(itemView).b(MusicCoverUtils.getCoverImage(data))
                .b(new com.bumptech.glide.c.d.c.c_2().c())
                .b(new com.bumptech.glide.f.g_2().a(new s(ScreenUtils.dpToPx(4.0F)))
                        .b(R.mipmap.img_secound_default_img_lite)
                        .a(R.mipmap.img_secound_default_img_lite))
                .a(binding.cover);
        // Size is shown only for downloaded songs. Formatter turns the byte count into a short
        // string with a unit such as MB.
        if (data.isDownloaded()) {
            binding.fileSize.setVisibility(View.VISIBLE);
            binding.fileSize.setText(Formatter.formatFileSize(context, data.getFileSize()));
        } else {
            binding.fileSize.setVisibility(View.GONE);
        }
        binding.title.setText(data.getShowTitle());
        data.getArtistNameRx().a(new SimpleSubscriber<String>() {
            @Override
            public void a(String str) {
                super.a(str);
                binding.subtitle.setText(str);
            }
        });
        // The checkbox reflects the isSelected field. Nothing in this holder updates that field on
        // toggle.
        binding.checkBox.setChecked(data.isSelected);
    }
}
