package free.music.lite.offline.music.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.c.d.a.s;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BaseViewHolder2;
import free.music.lite.offline.music.base.recyclerview.helper.DragViewHolder;
import free.music.lite.offline.music.binding.ItemPlayListBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

/**
 * Draggable row for one playlist table entry. It is highlighted while dragged and cleared on
 * release.
 */
public class PlayMusicTableHolder extends BaseViewHolder2<PlayMusicTable, ItemPlayListBinding> implements DragViewHolder {

    public PlayMusicTableHolder(ItemPlayListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayMusicTable data) {
        super.setData(data);
        Music music = data.getMusic();
        // An entry without a Music leaves cover, title and artist as the recycled row had them.
        if (music != null) {
            GlideApp.with(itemView).b(MusicCoverUtils.getCoverImage(music))
                    .b(new com.bumptech.glide.c.d.c.c_2().c())
                    .b(new com.bumptech.glide.f.g_2().a(R.mipmap.img_secound_default_img_lite)
                            .b(R.mipmap.img_secound_default_img_lite)
                            .a(new s(ScreenUtils.dpToPx(4.0F))))
                    .a(binding.cover);
            binding.title.setText(music.getShowTitle());
            music.getArtistNameRx().a(new SimpleSubscriber<String>() {
                @Override
                public void a(String str) {
                    super.a(str);
                    binding.artist.setText(str);
                }
            });
        }
    }

    @Override
    public void onItemSelected() {
        // #33ffffff is white at alpha 0x33, about 20% opacity.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        // Color 0 is fully transparent, which removes the drag highlight.
        itemView.setBackgroundColor(0);
    }

    /**
     * Returns the drag handle view, not binding.cover.
     */
    public View getCoverView() {
        return binding.dragHandle;
    }
}
