/*
 * Binds a stored playlist row: a Glide cover with the playlist's default picture as fallback, the
 * display name, a YouTube badge, a favorite icon, the mode button and a playing indicator. The
 * playlist's music table entries are read on an IO thread. Once they arrive they set the track
 * count and decide whether the row is enabled: when offline, a list with no cached, downloaded or
 * local MP3 song is shown disabled. Each bind cancels the previous load, so entries from an
 * earlier playlist cannot land on a recycled row.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.PlayListBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class PlayListHolder extends BasePlayingHolder<PlayList, PlayListBinding> {

    /**
     * The entry load for the playlist currently bound. It is cancelled and replaced on every bind.
     */
    private Subscription loadSubscription;

    public PlayListHolder(PlayListBinding binding, ItemEventListener listener) {
        super(binding, listener);
    }

    @Override
    public void setData(final PlayList playList) {
        super.setData(playList);
        boolean isNowPlayingPlaylist = TextUtils.equals(PrefUtils.getPlayingListId(), playList.getPlayingListIdLiteMethod());
        GlideApp.with(context).load(playList.getPicPath())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().centerCrop()
                        .error(playList.getDefaultPic())
                        .placeholder(playList.getDefaultPic()))
                .into(binding.coverImage);
        binding.nameText.setText(playList.getDisPlayName(itemView.getContext()));
        binding.countText.setVisibility(View.VISIBLE);
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // subscribeOn below moves getPlayMusicTables onto an IO thread, and observeOn returns the
        // result to the main thread.
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<PlayMusicTable>>() {
            @Override
            public void call(Subscriber<? super List<PlayMusicTable>> subscriber) {
                subscriber.onNext(playList.getPlayMusicTables());
                subscriber.onCompleted();
            }
        })
                .filter(new Func1<List<PlayMusicTable>, Boolean>() {
                    @Override
                    public Boolean call(List<PlayMusicTable> playMusicTables) {
                        // A null list emits nothing, so for that bind the count text and enabled
                        // state are not set here.
                        return playMusicTables != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<PlayMusicTable>>(){
                    @Override
                    public void onNext(List<PlayMusicTable> playMusicTables) {
                        super.onNext(playMusicTables);
                        binding.countText.setText(context.getString(R.string.play_list_count_lite, playMusicTables.size()));
                        // The enabled state is set here, not during the bind itself, because it
                        // depends on which songs the entries hold.
                        updateEnabledState(context, playMusicTables);
                    }
                });
        if(playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
            Drawable drawable = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll_lite);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(14.0F), ScreenUtils.dpToPx(10.0F));
            binding.nameText.setCompoundDrawables(null, null, drawable, null);
        }else {
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }
        binding.modeButton.setVisibility(View.VISIBLE);
        // In select mode the button stays visible but has its click listener cleared, is made
        // non-clickable and gets a transparent background.
        if(listener.getDisplayMode() == PlayListAdapter.DisplayMode.SELECT) {
            binding.modeButton.setOnClickListener(null);
            binding.modeButton.setClickable(false);
            binding.modeButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.modeButton.getId());
        }
        // The favorite icon is shown only for the FAVORITE type and is removed from the layout
        // otherwise.
        binding.favoriteIcon.setVisibility(playList.getPlayListType() == PlayList.PlayListType.FAVORITE ? View.VISIBLE : View.GONE);
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(isNowPlayingPlaylist ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable drawable = ((AnimationDrawable) binding.playingIndicator.getDrawable());
        if(listener.isPlaying()){
            drawable.start();
        } else {
            drawable.stop();
        }
        // The image level follows the display mode's ordinal, matching the online playlist card.
        binding.modeButton.setImageLevel(listener.getDisplayMode().ordinal());
    }

    private void updateEnabledState(Context context, List<PlayMusicTable> playMusicTables){
        // Offline, a list stays enabled only if it holds something playable without network.
        if(!NetworkUtils.isNetworkAvailable(this.context) && !hasPlayableMusic(context, playMusicTables)){
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);
        }else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }

    private boolean hasPlayableMusic(Context context, List<PlayMusicTable> playMusicTables){
        if(playMusicTables != null) {
            for (PlayMusicTable playMusicTable : playMusicTables) {
                Music music = playMusicTable.getMusic();
                // A song qualifies if it is cached, downloaded or a local MP3, and entries without
                // a Music are skipped. Example: a first entry that is stream-only and a second
                // that is downloaded return true at the second.
                if(music != null && (music.isCached(context) || music.isDownloaded() || music.getMusicType() == Music.MusicType.LOCAL_MP3)){
                    return true;
                }
            }
        }
        // Reached for a null list, an empty list, or a list with no qualifying song.
        return false;
    }
}
