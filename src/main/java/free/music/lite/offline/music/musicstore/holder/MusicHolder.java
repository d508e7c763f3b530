/*
 * Binds a song row with its cover, title, artist name, downloaded and YouTube flags and a more
 * button. setSelectedState lets the adapter switch the row's selected and playing look. The artist
 * name arrives from an observable, and the previous bind's subscription is cancelled first, so a
 * recycled row does not show another song's artist.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.ItemMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.Subscription;

public class MusicHolder extends SelectableHolder<Music, ItemMusicBinding> {

    /**
     * Subscription to the artist name of the song bound most recently.
     */
    private Subscription artistSubscription;

    public MusicHolder(ItemMusicBinding view) {
        super(view);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        // The cover is loaded at a 64 by 36 dp size, with the second default image as the
        // placeholder and error image.
        GlideApp.with(itemView).load(MusicCoverUtils.getCoverImage(data))
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.cover);
        binding.downloadedFlag.setCompoundDrawablePadding(0);
        // GONE takes the flag out of the layout for songs that are not downloaded.
        binding.downloadedFlag.setVisibility(data.isDownloaded() ? View.VISIBLE : View.GONE);
        binding.title.setText(data.getShowTitle());
        if (artistSubscription != null) {
            artistSubscription.unsubscribe();
        }
        artistSubscription = data.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String str) {
                super.onNext(str);
                binding.artist.setText(str);
            }
        });
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getImageListener() != null) {
                    adapter.getImageListener().onItemEvent(v, getLayoutPosition());
                }
            }
        });
        // INVISIBLE keeps the flag's space in the layout, unlike the GONE downloaded flag.
        binding.youtubeFlag.setVisibility(data.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSelectedState(boolean isSelectMode, boolean isPlaying) {
        itemView.setSelected(isSelectMode);
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(isSelectMode ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        if (isPlaying) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }
}
