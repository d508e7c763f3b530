/*
 * Renders a Music row for the like manager. Glide loads a rounded cover, using the default image
 * both while loading and on failure. The file size shows only for downloaded tracks. The artist
 * name arrives through an Rx subscription that is replaced on every bind.
 */
package free.music.lite.offline.music.like.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import rx.Subscription;

public class LikeMusicManagerHolder extends LikeManagerHolder<Music> {

    /**
     * The subscription from the last bind, kept so a rebind can unsubscribe before starting the
     * new lookup.
     */
    private Subscription artistSubscription;

    public LikeMusicManagerHolder(ItemSelectMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        GlideApp.with(itemView)
                .load(MusicCoverUtils.getCoverImage(data))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .into(binding.cover);
        // Hidden rather than left alone for tracks that are not downloaded, because a reused view
        // would otherwise keep the previous row's size.
        if (data.isDownloaded()) {
            binding.fileSize.setVisibility(View.VISIBLE);
            binding.fileSize.setText(Formatter.formatFileSize(context, data.getFileSize()));
        } else {
            binding.fileSize.setVisibility(View.GONE);
        }
        binding.title.setText(data.getShowTitle());
        // Cancelling the old subscription stops a slower artist lookup for the previous item from
        // writing into this row after the rebind.
        if (artistSubscription != null) {
            artistSubscription.unsubscribe();
        }
        artistSubscription = data.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String name) {
                super.onNext(name);
                binding.artist.setText(name);
            }
        });
        binding.checkBox.setChecked(data.isSelected());
    }

}
