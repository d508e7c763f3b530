/*
 * Binds an online playlist card: cover, name, a YouTube badge for YouTube and YouTube-import
 * lists, a mode button, a playing indicator and a track count. A fresh stored count is shown
 * directly. A stale count is cleared and fetched again through a PlayListUpdater created on first
 * use, and the result is applied only if the holder still shows an equal playlist. Name and count
 * are disabled while the network is unavailable. The listener's display mode controls both whether
 * the mode button is clickable and its image level.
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

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.OnlinePlayListCardBinding;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.lite.offline.music.ui.search.interactor.PlayListUpdater;
import free.music.lite.offline.music.ui.search.interactor.PlayListUpdaterImpl;
import free.music.offline.music.player.downloader.R;

public class OnlinePlayListHolder extends BasePlayingHolder<OnlinePlayList, OnlinePlayListCardBinding> {

    /**
     * Created the first time a refresh is needed, then reused on later binds of this holder.
     */
    private PlayListUpdater playListUpdater;

    public OnlinePlayListHolder(OnlinePlayListCardBinding binding, ItemEventListener listener) {
        super(binding, listener);
    }

    @Override
    public void setData(OnlinePlayList data) {
        super.setData(data);
        // The stored playing-list id has to match this list's id for the indicator to be visible.
        boolean isNowPlayingPlaylist = TextUtils.equals(PrefUtils.getPlayingListId(), data.getPlayingListIdLiteMethod());
        // The same default image serves as both placeholder and error image, so a failed load
        // leaves the default in place.
        GlideApp.with(context).load(data.getDisPlayCoverLiteMethod())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().centerCrop()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .into(binding.coverImage);
        binding.nameText.setText(data.getDisPlayNameLiteMethod());
        binding.countText.setVisibility(View.VISIBLE);
        updateTrackCount(data);
        updateEnabledState(context);
        if(data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE || data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT) {
            Drawable drawable = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll_lite);
            // Compound drawables need explicit bounds, so the badge is sized to 14 by 10 dp and
            // placed after the name.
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
        binding.playingIndicator.setImageResource(R.drawable.anim_playing_lite);
        binding.playingIndicator.setVisibility(isNowPlayingPlaylist ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable drawable = ((AnimationDrawable) binding.playingIndicator.getDrawable());
        if(listener.isPlaying()){
            drawable.start();
        } else {
            drawable.stop();
        }
        // The image level is set to the display mode's ordinal, so the drawable can vary its look
        // by mode.
        binding.modeButton.setImageLevel(listener.getDisplayMode().ordinal());
    }

    private void updateTrackCount(final OnlinePlayList data){
        int musicCount = data.getMusicCount();
        long updateTime = data.getUpdateTime();
        // Refresh the count when it is unknown or older than a day.
        if(musicCount == -1 || Math.abs(System.currentTimeMillis() - updateTime) >= 1000 * 60 * 60 * 24) {
            // Cleared so that a recycled card does not show the previous list's count while the
            // refresh is running.
            binding.countText.setText("");
            if(playListUpdater == null){
                playListUpdater = new PlayListUpdaterImpl();
            }
            playListUpdater.updatePlayList(data).subscribe(new SimpleSubscriber<OnlinePlayList>() {
                @Override
                public void onNext(OnlinePlayList onlinePlayList) {
                    super.onNext(onlinePlayList);
                    // The holder may be rebound before the request finishes. The equals check
                    // against the current data keeps a count from being written onto a different
                    // playlist, and the count is stored into the data as well as shown.
                    if(OnlinePlayListHolder.this.data.equals(onlinePlayList)){
                        OnlinePlayListHolder.this.data.setMusicCount(onlinePlayList.getMusicCount());
                        binding.countText.setText(context.getString(R.string.play_list_count_lite, onlinePlayList.getMusicCount()));
                    }
                }
            });
        }else{
            binding.countText.setText(context.getString(R.string.play_list_count_lite, musicCount));
        }
    }

    private void updateEnabledState(Context context){
        // The network state is read only at bind time, through the holder's own context.
        if(!NetworkUtils.isNetworkAvailable(this.context) ){
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);
        }else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }

}
