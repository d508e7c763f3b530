/*
 * Binds one artist row: avatar, name, a count of playable songs, a more button and a playing
 * indicator. The avatar comes from the stored avatar path when there is one; otherwise a default
 * cover is shown while the artist is looked up through the Last.fm client. A found image URL is
 * written back to the database and reloaded if the holder still shows that artist. The song count
 * is worked out off the main thread and posted back, and any earlier count load is cancelled
 * first. setAdapter must run before setData, because setData reads the selected id and enabled
 * flag from the stored ArtistAdapter.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.lastfm.ApiClient;
import free.music.lite.offline.music.lastfm.model.ArtistInfoResponse;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.ArtistBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.musicstore.adapter.ArtistAdapter;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;

public class ArtistHolder extends BindingViewHolder<Artist, ArtistBinding> {

    /**
     * The same adapter the base class holds, kept as ArtistAdapter so the selected artist id and
     * the animation flag can be read; only setAdapter sets it.
     */
    private ArtistAdapter artistAdapter;

    /**
     * The count load started by the latest bind, kept so a rebind can cancel it before its result
     * lands in a row that now shows another artist.
     */
    private Subscription countSubscription;

    public ArtistHolder(ArtistBinding view) {
        super(view);
    }

    @Override
    public void setData(Artist data) {
        super.setData(data);
        String currentId = PrefUtils.getPlayingListId();
        String avatarPath = data.getAvatarPath();
        if (!TextUtils.isEmpty(avatarPath)) {
            loadImage(avatarPath);
        } else {
            // Only a named artist is looked up; for "<unknown>" no request is made and the empty
            // path goes to loadImage, whose placeholder and error image are the default cover.
            if (!"<unknown>".equals(data.getArtist())) {
                loadImage(R.mipmap.ic_default_cover_lite);
                loadAvatar(data);
            } else {
                loadImage(avatarPath);
            }
        }
        binding.artistName.setText(data.getArtist());
        loadSongCount();
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported to the adapter's image listener with the button and its
                // layout position; with no listener it does nothing.
                BaseRecyclerAdapter.ItemListener itemListener = adapter.getImageListener();
                if (itemListener != null) {
                    itemListener.onItemEvent(binding.moreButton, getLayoutPosition());
                }
            }
        });
        // Example: with the local list playing and the adapter's selected id equal to this
        // artist's id, the indicator is VISIBLE; with another list playing it is INVISIBLE, even
        // for the selected artist.
        boolean selected = TextUtils.equals(currentId, IPlayList.LOCAL_PLAY_LIST_ID)
                && data.getArtistId() == artistAdapter.getSelectedId();
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        // The animation follows artistAdapter.isEnabled(), whether or not the indicator is visible.
        if (artistAdapter.isEnabled()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        this.artistAdapter = (ArtistAdapter) adapter;
    }

    private void loadSongCount() {
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        final Artist artist = data;
        countSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int count = 0;
                // This is the artist that was bound when the load started.
                for (Music music : artist.getMusicList()) {
                    // A song counts when it is a local MP3 or has been downloaded; for example 2
                    // local files, 1 downloaded song and 3 others give 2 + 1 = 3.
                    if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()) {
                        count++;
                    }
                }
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer size) {
                        super.onNext(size);
                        // A null count is shown as 0.
                        binding.songCount.setText(context.getString(R.string.local_scan_music_count_lite, size == null ? 0 : size));
                    }
                });
    }

    /**
     * 通过api加载歌手头像
     */
    private void loadAvatar(final Artist data) {
        // Asks the artist.getinfo method for this artist's name in JSON and handles the reply on
        // the main thread. A null reply, a null artist or an empty image list leaves the avatar
        // unchanged. This request is not kept in a field, so a rebind does not cancel it.
        ApiClient.getService(context).getArtistInfo("artist.getinfo", "YOUR_API_KEY", data.getArtist(), "json")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ArtistInfoResponse>() {
                    @Override
                    public void onNext(ArtistInfoResponse response) {
                        super.onNext(response);
                        if (response != null) {
                            ArtistInfoResponse.LastFmArtist artistObj = response.getArtist();
                            if (artistObj != null) {
                                List<ArtistInfoResponse.LastFmArtist.Image> imageList = artistObj.getImage();
                                if (imageList != null && imageList.size() > 0) {
                                    ArtistInfoResponse.LastFmArtist.Image image;
                                    // More than three images takes index 2, otherwise index 0:
                                    // five images give the third, three images give the first.
                                    if (imageList.size() > 3) {
                                        image = imageList.get(2);
                                    } else {
                                        image = imageList.get(0);
                                    }
                                    // The image text becomes the avatar path, so later binds load
                                    // it straight away with no new lookup.
                                    data.setAvatarPath(image.getText());
                                    saveArtist(data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads a path, URL or resource id into the avatar with a cross-fade and 3 dp rounded corners;
     * the default cover is both the placeholder and the error image.
     */
    private void loadImage(Object url) {
        GlideApp.with(itemView).load(url)
                .transition(new DrawableTransitionOptions().crossFade()).apply(
                        new RequestOptions().transform(new RoundedCorners(ScreenUtils.dpToPx(3.0F)))
                                .placeholder(R.mipmap.ic_default_cover_lite)
                                .error(R.mipmap.ic_default_cover_lite))
                .into(binding.avatar);
    }

    private void saveArtist(Artist artist) {
        DaoManager.getInstance().getSession().getArtistDao().rx()
                .update(artist)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Artist>() {
                    @Override
                    public void onNext(Artist data) {
                        super.onNext(data);
                        // Reference check: the image is reloaded only if this holder is still
                        // bound to the very object that was saved, so a recycled row keeps its new
                        // artist's image.
                        if (artist == ArtistHolder.this.data) {
                            loadImage(data.getAvatarPath());
                        }
                    }
                });
    }
}
