/*
 * Binds one play list entry, which wraps a song, into a draggable row that shows the song's cover,
 * title and artist, and tints the row while it is dragged. When the entry holds no song, setData
 * changes nothing in the row. The artist name arrives through an observable, and the previous
 * subscription is cancelled first.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.base.recyclerview.helper.DragViewHolder;
import free.music.lite.offline.music.binding.ItemPlayListBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.Subscription;

public class PlayMusicTableHolder extends BindingViewHolder<PlayMusicTable, ItemPlayListBinding> implements DragViewHolder {

    /**
     * Artist name subscription of the latest bind that had a song.
     */
    private Subscription artistSubscription;

    public PlayMusicTableHolder(ItemPlayListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayMusicTable data) {
        super.setData(data);
        Music music = data.getMusic();
        if (music != null) {
            GlideApp.with(itemView).load(MusicCoverUtils.getCoverImage(music))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().placeholder(R.mipmap.img_secound_default_img_lite)
                            .error(R.mipmap.img_secound_default_img_lite)
                            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                    .into(binding.cover);
            binding.title.setText(music.getShowTitle());
            if (artistSubscription != null) {
                artistSubscription.unsubscribe();
            }
            artistSubscription = music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String str) {
                    super.onNext(str);
                    binding.artist.setText(str);
                }
            });
        }
    }

    @Override
    public void onItemSelected() {
        // Drag start: the row gets a translucent white background.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onItemClear() {
        // Drag end: colour 0 clears the highlight.
        itemView.setBackgroundColor(0);
    }

    /**
     * Returns binding.dragHandle despite the method's name, so callers get the drag handle view.
     */
    public View getCoverView() {
        return binding.dragHandle;
    }
}
