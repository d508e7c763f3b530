/*
 * Lists OnlineArtist items in OnlineArtistListHolder rows and tracks which row matches the playing
 * list id stored in preferences. refreshPlayingState first sends a payload update to the
 * previously marked row. It then looks for the artist whose storage key equals the stored id and
 * marks and updates that row. A separate playing flag is only stored and returned.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.binding.ContentMusicItemBinding;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.musicstore.holder.OnlineArtistListHolder;

public class OnlineArtistListAdapter extends BaseQuickAdapter {
    /**
     * Index of the row last matched to the playing list; -1 means none.
     */
    private int selectedPosition = -1;

    protected boolean playing;

    public OnlineArtistListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindArtist((OnlineArtistListHolder) helper, (OnlineArtist) item);
    }

    protected OnlineArtistListHolder createHolder(ViewGroup parent, int viewType) {
        return new OnlineArtistListHolder(ContentMusicItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindArtist(OnlineArtistListHolder holder, OnlineArtist artist) {
        holder.setData(artist);
    }

    /**
     * 刷新播放状态
     */
    public void refreshPlayingState() {
        try {
            if (mData != null && mData.size() > 0) {
                if (selectedPosition != -1) {
                    // The old row is updated with payload 1 before the search, so it is redrawn
                    // even when no new match is found.
                    notifyItemChanged(selectedPosition, Integer.valueOf(1));
                }
                String playingListId = PrefUtils.getPlayingListId();
                // With no playing list id stored, the mark is cleared without scanning.
                if (TextUtils.isEmpty(playingListId)) {
                    selectedPosition = -1;
                    return;
                }
                // Only the first matching artist is marked and null entries are skipped. If none
                // match, selectedPosition keeps its previous value.
                for (int i = 0; i < mData.size(); i++) {
                    OnlineArtist artist = (OnlineArtist) mData.get(i);
                    if (artist != null) {
                        String storageKey = artist.getStorageKey();
                        if (TextUtils.equals(storageKey, playingListId)) {
                            selectedPosition = i;
                            notifyItemChanged(i, Integer.valueOf(1));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-OnlineArtist element failing the cast, is logged and
            // swallowed, leaving selectedPosition as it stood at that point.
            Logger.log("TAG", e.toString());
        }
    }

    public boolean isPlaying(){
        return playing;
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
    }
}
