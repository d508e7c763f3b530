/*
 * Adapter for the play-queue list, built on BaseQuickAdapter. It creates PlayingHolder rows and,
 * on every bind, gives each row its music and tells it whether it is the playing row.
 * setPlayingState stores the playing index and flag, and convert reads them, so new values only
 * reach the screen after the adapter is notified.
 */
package free.music.lite.offline.music.play.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.binding.PlayingHolderBinding;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.play.holder.PlayingHolder;

import java.util.List;

public class PlayingAdapter<T extends MusicEntity> extends BaseQuickAdapter<T, PlayingHolder<T>> {

    private boolean playing;
    private int playingPosition;

    public PlayingAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected PlayingHolder<T> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new PlayingHolder<>(PlayingHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(PlayingHolder<T> holder, T music) {
        holder.setData(music);
        // The adapter position also counts header rows, so the header count is subtracted to get
        // the data index. For example, with one header, adapter position 3 is data item 2, and
        // that row is marked when playingPosition is 2.
        holder.setPlayingState(holder.getAdapterPosition() - getHeaderLayoutCount() == playingPosition, playing);
    }

    /**
     * Only stores the values; rows change only when the adapter is notified.
     */
    public void setPlayingState(int playingPosition, boolean playing){
        this.playingPosition = playingPosition;
        this.playing = playing;
    }
}
