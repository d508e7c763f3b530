/*
 * Binds a song into a selectable row with a rounded cover, title, artist name and check box, and
 * with the file size for downloaded songs only. The artist name comes from an observable, and the
 * earlier subscription is cancelled on each bind so a recycled row does not show a stale name.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.Subscription;

public class MusicSizeHolder extends BindingViewHolder<Music, ItemSelectMusicBinding> {

    /**
     * Subscription to the artist name of the latest bind.
     */
    private Subscription artistSubscription;

    public MusicSizeHolder(ItemSelectMusicBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        GlideApp.with(itemView).load(MusicCoverUtils.getCoverImage(data))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .into(binding.cover);
        // Only downloaded songs show a size; Formatter.formatFileSize turns getFileSize into a
        // short readable string with a unit such as KB or MB.
        if (data.isDownloaded()) {
            binding.fileSize.setVisibility(View.VISIBLE);
            binding.fileSize.setText(Formatter.formatFileSize(context, data.getFileSize()));
        } else {
            binding.fileSize.setVisibility(View.GONE);
        }
        binding.title.setText(data.getShowTitle());
        if (artistSubscription != null) {
            artistSubscription.unsubscribe();
        }
        artistSubscription = data.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String str) {
                super.onNext(str);
                binding.subtitle.setText(str);
            }
        });
        // The check box follows the song's public isSelected field as it is at bind time.
        binding.checkBox.setChecked(data.isSelected);
    }
}
