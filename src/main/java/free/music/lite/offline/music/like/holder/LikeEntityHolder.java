/*
 * Binds a MusicEntity into a select-music row with the cover hidden, filling title, artist and
 * checkbox. Music entities get the DAO session and an artist name delivered through an Rx
 * subscription; other entities show their stored artist name directly.
 */
package free.music.lite.offline.music.like.holder;

import android.view.View;

import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import rx.Subscription;

public class LikeEntityHolder extends BindingViewHolder<MusicEntity, ItemSelectMusicBinding> {

    /**
     * Kept from the previous bind so a recycled row can cancel it before subscribing again;
     * otherwise a late artist name for the old item could overwrite this row's text.
     */
    private Subscription artistSubscription;

    public LikeEntityHolder(ItemSelectMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(MusicEntity data) {
        super.bind(data);
        boolean isMusic = data instanceof Music;
        // The session is attached before getArtistNameRx is called on the same entity further
        // down.
        if (isMusic) {
            ((Music) data).__setDaoSession(DaoManager.getInstance().getSession());
        }
        binding.cover.setVisibility(View.GONE);
        binding.title.setText(data.getShowTitle());
        if (isMusic) {
            if (artistSubscription != null) {
                artistSubscription.unsubscribe();
            }
            artistSubscription = ((Music) data).getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    binding.artist.setText(s);
                }
            });
        } else {
            binding.artist.setText(data.getArtistName());
        }
        binding.checkBox.setChecked(data.isSelected());
    }

}
