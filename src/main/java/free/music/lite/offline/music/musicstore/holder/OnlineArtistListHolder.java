/*
 * Binds an online artist row: the name, a Glide-loaded cover with a cross-fade, and a play/pause
 * button whose selected state marks this artist as the list now playing. A rebind that carries
 * payloads refreshes only that selected state and skips reloading the text and image.
 * updateFavoriteState reads the adapter captured in setAdapter, so the holder has to be attached
 * to an OnlineArtistListAdapter before data is bound.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.ContentMusicItemBinding;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.musicstore.adapter.OnlineArtistListAdapter;

import java.util.List;

public class OnlineArtistListHolder extends BaseQuickHolder<OnlineArtist, ContentMusicItemBinding> {

    private OnlineArtistListAdapter adapter;

    public OnlineArtistListHolder(ContentMusicItemBinding binding) {
        super(binding);
        // Button visibility is fixed once, when the holder is created, from DataManager's
        // shield-download flag.
        binding.playPauseButton.setVisibility(DataManager.isShieldDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(OnlineArtist data, List<Object> payloads) {
        super.bindData(data, payloads);
        // Empty payloads mean a full bind, and any payload triggers only the button refresh.
        if(payloads.isEmpty()) {
            setData(data);
        }else{
            updateFavoriteState();
        }
    }

    @Override
    public void setData(OnlineArtist data) {
        super.setData(data);
        updateFavoriteState();
        binding.text.setText(this.data.getName());
        GlideApp.with(binding.getRoot()).load(this.data.getCoverUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.image);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // This cast requires the adapter to be an OnlineArtistListAdapter, and the stored
        // reference is what isPlaying is later read from.
        this.adapter = (OnlineArtistListAdapter) adapter;
        return super.setAdapter(adapter);
    }

    private void updateFavoriteState(){
        // Compares the stored playing-list id with this artist's storage key.
        boolean isNowPlayingPlaylist = TextUtils.equals(PrefUtils.getPlayingListId(), data.getStorageKey());
        // Selected only when this artist is the playing list and the adapter is playing.
        binding.playPauseButton.setSelected(isNowPlayingPlaylist && adapter.isPlaying());
        // Registers the button as a child click on every refresh, which covers both full and
        // partial binds.
        addOnClickListener(binding.playPauseButton.getId());
    }
}
