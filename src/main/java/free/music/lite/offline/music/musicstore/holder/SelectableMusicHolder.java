/*
 * Binds a song row with its cover, title, artist, downloaded mark, download and more buttons and a
 * YouTube flag. Title and artist are greyed out when the song cannot be played right now. Both
 * buttons report taps to the adapter's image listener with the tapped view, so the listener tells
 * them apart by view. The artist name arrives through an observable, and the earlier subscription
 * is cancelled on each bind.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.view.View;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.binding.ItemSelectableMusicBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.Subscription;

public class SelectableMusicHolder extends SelectableHolder<Music, ItemSelectableMusicBinding> {

    /**
     * Subscription to the artist name of the latest bind.
     */
    private Subscription artistSubscription;

    public SelectableMusicHolder(ItemSelectableMusicBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        GlideApp.with(itemView).load(MusicCoverUtils.getCoverImage(data))
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.cover);
        boolean downloaded = data.isDownloaded();
        if (downloaded) {
            // The downloaded mark is drawn to the left of the artist text; setCompoundDrawables
            // with nulls removes it for songs that are not downloaded.
            binding.artist.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_downloaded_flag_lite, 0, 0, 0);
        } else {
            binding.artist.setCompoundDrawables(null, null, null, null);
        }
        // The download button is changed only while DataManager's shield flag is on; otherwise
        // this bind leaves its visibility and state as they were.
        if (DataManager.isShieldDownloadEnabled()) {
            if (this.data.getMusicType() == Music.MusicType.LOCAL_MP3) {
                // 本地音乐不显示下载按钮
                binding.downloadButton.setVisibility(View.INVISIBLE);
            } else {
                binding.downloadButton.setVisibility(View.VISIBLE);
                // The button's selected state marks a song that is already downloaded.
                binding.downloadButton.setSelected(downloaded);
            }
        }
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
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getImageListener() != null) {
                    adapter.getImageListener().onItemEvent(v, getLayoutPosition());
                }
            }
        });
        // INVISIBLE keeps the flag's space in the layout for songs that are not from YouTube.
        binding.youtubeFlag.setVisibility(data.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);
        updateEnabled(data);
    }

    private void updateEnabled(Music data) {
        // The row stays enabled when any of these holds: the song is a local MP3, the network is
        // connected, the song is cached, or it is downloaded. For example, an online song with no
        // network that is neither cached nor downloaded is greyed out.
        if (data.getMusicType() == Music.MusicType.LOCAL_MP3 || NetworkUtils.isConnected(context)
                || data.isCached(context) || data.isDownloaded()) {
            binding.title.setEnabled(true);
            binding.artist.setEnabled(true);
        } else {
            binding.title.setEnabled(false);
            binding.artist.setEnabled(false);
        }
    }

    @Override
    public void setSelectedState(boolean isSelectMode, boolean isPlaying) {
        // itemView.setSelected also passes the selected state down to child views, so the download
        // button's own state is saved first and restored after; isPlaying is not used here.
        boolean pressed = binding.downloadButton.isSelected();
        itemView.setSelected(isSelectMode);
        binding.downloadButton.setSelected(pressed);
    }
}
