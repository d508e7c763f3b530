/*
 * Drives a multi-type playlist screen. Each MultiItemEntity's item type picks a holder class in
 * createHolder, and every holder receives this adapter as its ItemEventListener, through which the
 * display mode and playing flag are exposed. Tapping a header row of type -2 expands or collapses
 * its section. Two refresh methods find one row and send it a payload-0 update. One resets the
 * recent-play list's tracks. The other moves the playing-list mark by comparing each row's key
 * with the id stored in preferences.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.binding.ItemQuickSurveyBinding;
import free.music.lite.offline.music.binding.ItemSystemPlayListBinding;
import free.music.lite.offline.music.binding.ItemYoutubeImportBinding;
import free.music.lite.offline.music.binding.ControllerBinding;
import free.music.lite.offline.music.binding.OnlinePlayListCardBinding;
import free.music.lite.offline.music.binding.PlayListAddNewBinding;
import free.music.lite.offline.music.binding.PlayListBinding;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.lite.offline.music.musicstore.holder.BasePlayingHolder;
import free.music.lite.offline.music.musicstore.holder.ControllerHolder;
import free.music.lite.offline.music.musicstore.holder.LocalPlayListHolder;
import free.music.lite.offline.music.musicstore.holder.OnlinePlayListHolder;
import free.music.lite.offline.music.musicstore.holder.PlayListAddNewHolder;
import free.music.lite.offline.music.musicstore.holder.PlayListHolder;
import free.music.lite.offline.music.musicstore.holder.QuickSurveyHolder;
import free.music.lite.offline.music.musicstore.holder.SystemPlayListHolder;
import free.music.lite.offline.music.musicstore.holder.YoutubeImportHolder;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;

public class PlayListAdapter extends BaseMultiItemQuickAdapter implements ItemEventListener {

    /**
     * Holders can query these two modes through getDisplayMode; the adapter itself does not branch
     * on them.
     */
    public enum DisplayMode {
        LIST,
        SELECT
    }

    private DisplayMode displayMode;

    /**
     * Index of the row last marked as the playing list, -1 when none; only refreshPlayingList
     * changes it.
     */
    private int selectedPosition = -1;
    private boolean playing;

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Replacing the default factory makes every holder a BasePlayingHolder, which the cast in
        // convert relies on.
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindEntity((BasePlayingHolder) helper, (MultiItemEntity) o);
    }

    public PlayListAdapter(DisplayMode displayMode) {
        // The adapter starts with no data; both refresh methods treat a null or empty mData as
        // nothing to do.
        super(null);
        this.displayMode = displayMode;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    protected BasePlayingHolder createHolder(ViewGroup parent, int viewType) {
        // The item type selects the holder. -2 is the expandable header (ControllerHolder), -3
        // YoutubeImportHolder, -4 LocalPlayListHolder, -5 QuickSurveyHolder, 2
        // OnlinePlayListHolder, 0 SystemPlayListHolder and -1 PlayListAddNewHolder.
        switch (viewType) {
            case -2:
                return new ControllerHolder(ControllerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case -3:
                return new YoutubeImportHolder(ItemYoutubeImportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case -4:
                // Types -4 and 0 inflate the same ItemSystemPlayListBinding; only the holder class
                // differs.
                return new LocalPlayListHolder(ItemSystemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case -5:
                return new QuickSurveyHolder(ItemQuickSurveyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case 2:
                return new OnlinePlayListHolder(OnlinePlayListCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case 0:
                return new SystemPlayListHolder(ItemSystemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case -1:
                return new PlayListAddNewHolder(PlayListAddNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            default:
                // Any type not listed, such as 1 or 3, falls back to PlayListHolder.
                return new PlayListHolder(PlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
        }
    }

    protected void bindEntity(BasePlayingHolder holder, MultiItemEntity entity) {
        holder.bind(entity);
        // Only -2 rows get a click handler, and their entity must be an ExpandableHeaderItem or
        // this cast throws.
        if (holder.getItemViewType() == -2) {
            ExpandableHeaderItem headerItem = (ExpandableHeaderItem) entity;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because expanding or collapsing shifts
                    // rows. An out-of-range value, such as -1 for a row no longer in the adapter,
                    // is ignored.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    // The toggle follows the entity's own expanded flag: a collapsed header at
                    // position 3 calls expand(3), and an expanded one calls collapse(3).
                    if (headerItem.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                }
            });
        }
    }

    public void resetRecentPlay() {
        // Stops at the first PlayList whose type is RECENT_PLAY, resets its tracks and sends
        // payload 0 to that row. Entries that are not PlayList instances, or have no type, are
        // skipped.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                MultiItemEntity entity = (MultiItemEntity) mData.get(i);
                if (entity instanceof PlayList) {
                    PlayList playList = (PlayList) entity;
                    PlayList.PlayListType playListType = playList.getPlayListType();
                    if (playListType != null) {
                        if (playListType == PlayList.PlayListType.RECENT_PLAY) {
                            playList.resetPlayMusicTables();
                            notifyItemChanged(i, Integer.valueOf(0));
                            break;
                        }
                    }

                }
            }
        }
    }

    public void refreshPlayingList() {
        try {
            if (mData != null && mData.size() > 0) {
                // The previous mark is updated first, so that row is redrawn even if no row
                // matches below.
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition, Integer.valueOf(0));
                }
                String playingListId = PrefUtils.getPlayingListId();
                for (int i = 0; i < getItemCount(); i++) {
                    MultiItemEntity entity = (MultiItemEntity) mData.get(i);
                    String storageKey = null;
                    // Type -4 rows use the fixed key IPlayList.LOCAL_PLAY_LIST_ID. Other rows use
                    // the entity's own key only if it implements IPlayList, and null otherwise.
                    if (entity.getItemType() == -4) {
                        storageKey = IPlayList.LOCAL_PLAY_LIST_ID;
                    } else {
                        if (entity instanceof IPlayList) {
                            storageKey = ((IPlayList) entity).getPlayingListIdLiteMethod();
                        }
                    }
                    // Only the first row whose key equals the stored id is marked. If none match,
                    // selectedPosition keeps its previous value.
                    if (TextUtils.equals(playingListId, storageKey)) {
                        selectedPosition = i;
                        notifyItemChanged(i, Integer.valueOf(0));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, such as a ClassCastException from an element that is not a
            // MultiItemEntity, are logged and swallowed.
            Logger.log("TAG", e.toString());
        }
    }

    /**
     * Stores the flag returned by isPlaying; no rows are refreshed here.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
