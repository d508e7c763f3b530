/*
 * Binds a Music item to a row showing its title and artist. The title is set at once from
 * getShowTitle. The artist name arrives later through an Rx subscription, which the holder keeps
 * so that it can cancel it when it is rebound.
 */
package free.music.lite.offline.music.mainpage.holder;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Subscription;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ArtistItemBinding;
import free.music.lite.offline.music.dao.entity.Music;

public class MusicViewHolder extends BindingViewHolder<Music, ArtistItemBinding> {

    private Subscription subscription;

    public MusicViewHolder(ArtistItemBinding b) {
        super(b);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        // A recycled holder may still have a pending artist lookup for its previous item.
        // Cancelling it keeps that late result from overwriting this row's artist text.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // A null item blanks both texts and starts no lookup, so the field keeps the subscription
        // that was just cancelled.
        if (data == null) {
            binding.artistText.setText("");
            binding.titleText.setText("");
            return;
        }
        subscription = data.getArtistNameRx()
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String artist) {
                        super.onNext(artist);
                        MusicViewHolder.this.binding.artistText.setText(artist);
                    }
                });
        binding.titleText.setText(data.getShowTitle());
    }

    public void clear() {
        binding.artistText.setText("");
        binding.titleText.setText("");
    }
}
