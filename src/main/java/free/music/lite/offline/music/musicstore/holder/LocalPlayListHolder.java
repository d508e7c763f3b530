/*
 * Binds the fixed local-music playlist row, with a static cover and name. A playing indicator is
 * visible when the stored playing-list id equals the local list id, and it animates according to
 * the listener's playback state. The song count comes from a database query that runs on an IO
 * thread and posts its result to the main thread. Each bind cancels any earlier query, so a
 * recycled row does not receive an outdated count.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.binding.ItemSystemPlayListBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

public class LocalPlayListHolder extends BasePlayingHolder<MultiItemEntity, ItemSystemPlayListBinding> {

    /**
     * Tracks the count query still in flight, so that the next bind can cancel it.
     */
    private Subscription subscription;

    public LocalPlayListHolder(ItemSystemPlayListBinding binding, ItemEventListener listener) {
        super(binding, listener);
    }

    @Override
    public void setData(MultiItemEntity data) {
        super.setData(data);
        boolean isNowPlayingPlaylist = TextUtils.equals(PrefUtils.getPlayingListId(), IPlayList.LOCAL_PLAY_LIST_ID);
        binding.coverImage.setImageResource(R.mipmap.ic_play_local_music_lite);
        binding.nameText.setText(R.string.library_local_lite);
        loadLocalMusicCount();
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(isNowPlayingPlaylist ? View.VISIBLE : View.INVISIBLE);
        // The cast depends on anim_playing_lite inflating to an AnimationDrawable.
        AnimationDrawable drawable = ((AnimationDrawable) binding.playingIndicator.getDrawable());
        // Start and stop depend only on listener.isPlaying, while the visibility set above decides
        // whether the animation is seen.
        if(listener.isPlaying()){
            drawable.start();
        } else {
            drawable.stop();
        }
    }

    private void loadLocalMusicCount(){
        // Unsubscribes the previous query so its late result cannot overwrite the text of this
        // bind.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Counts local and downloaded songs off the main thread.
        subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // Counts rows that are local MP3s or are downloaded. whereOr builds one OR
                // condition, so a row matching both is counted once.
                long mCount = DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
                        .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true)).buildCount().count();
                subscriber.onNext(mCount);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long mCount) {
                        super.onNext(mCount);
                        // observeOn puts this on the main thread, which is why the view can be
                        // touched here.
                        binding.countText.setText(context.getString(R.string.integer, mCount));
                    }
                });
    }
}
