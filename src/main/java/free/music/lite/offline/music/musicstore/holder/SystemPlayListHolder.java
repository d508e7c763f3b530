/*
 * Binds a built-in play list row: icon, name, song count, playing indicator, more view and, for
 * the download list, a tips view. The name and the count depend on the list type and on the
 * listener's display mode. Counts are loaded on an IO thread and posted to the main thread, and
 * the one subscription field is cancelled before each new count, so a recycled row does not get an
 * older list's number. The indicator is shown when the stored playing list id matches this list,
 * and the listener's isPlaying decides whether it animates.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.binding.ItemSystemPlayListBinding;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;

public class SystemPlayListHolder extends BasePlayingHolder<PlayList, ItemSystemPlayListBinding> {

    /**
     * The count load of the latest bind, shared by setData and updateSongCount.
     */
    private Subscription subscription;

    public SystemPlayListHolder(ItemSystemPlayListBinding binding, ItemEventListener eventListener) {
        super(binding, eventListener);
    }

    @Override
    public void setData(PlayList data) {
        super.setData(data);
        // TextUtils.equals also returns true when both ids are null.
        boolean playing = TextUtils.equals(PrefUtils.getPlayingListId(), data.getPlayingListIdLiteMethod());
        binding.icon.setImageResource(data.getDefaultIcon());
        // In SELECT mode the recently-added list is labelled as local music; in every other mode,
        // and for every other type, the list's own display name is used.
        if (listener.getDisplayMode() == PlayListAdapter.DisplayMode.SELECT) {
            if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                binding.playListName.setText(R.string.play_list_local_music_lite);
            } else {
                binding.playListName.setText(data.getDisPlayName(context));
            }
        } else {
            binding.playListName.setText(data.getDisPlayName(context));
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Item type -4 and the recently-added type both use the database count from
        // updateSongCount instead of the list's own entries.
        if (data.getItemType() == -4
                || PlayList.PlayListType.RECENT_ADD.equals(data.getPlayListType())) {
            updateSongCount();
        } else if (data.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
            // The download list shows DownloadCheck's count of downloaded songs instead of stored songs.
            binding.songCount.setText(context.getString(R.string.integer, DownloadCheck.getLikedCount()));
        } else {
            // Other lists count their play list entries on an IO thread; a null entry list counts
            // as 0, so 12 entries show 12.
            subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    List<PlayMusicTable> playMusicTables = data.getPlayMusicTables();
                    subscriber.onNext(playMusicTables == null ? 0 : playMusicTables.size());
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer size) {
                            super.onNext(size);
                            binding.songCount.setText(context.getString(R.string.integer, size));
                        }
                    });
        }
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        if (listener.isPlaying()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
        // The recently-added list hides its more view and the others show it. Only the download
        // list sets its tips view: visible when the flag stored under "PREFS_KEY_LIKING_TIPS" is
        // true, GONE by default.
        if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            binding.moreView.setVisibility(View.INVISIBLE);
        } else {
            binding.moreView.setVisibility(View.VISIBLE);
            if (data.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                binding.tipsView.setVisibility(PrefUtils.getBoolean("PREFS_KEY_LIKING_TIPS", false) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 更新歌单的歌曲数量
     */
    private void updateSongCount() {
        if (subscription != null && !subscription.isUnsubscribed()) { // 停止上一次
            subscription.unsubscribe();
        }
        // Counts every Music row that is downloaded or whose type column equals LOCAL_MP3's
        // ordinal; a song that is both is counted once, so 5 downloaded and 3 local songs with 1
        // in both give 7.
        subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
                        .whereOr(MusicDao.Properties.Downloaded.eq(true),
                                MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal())).count());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long size) {
                        super.onNext(size);
                        binding.songCount.setText(context.getString(R.string.integer, size));
                    }
                });
    }
}
