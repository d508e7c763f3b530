/*
 * Lists the stream-quality choices with a quick-adapter base class. Each VideoResolution2 is shown
 * in a LikeQualityViewHolder inflated from its binding, and convert hands the item to the holder.
 * The adapter also keeps the selected quality, starting at STANDARD, for the owning screen to set
 * and read.
 */
package free.music.lite.offline.music.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.binding.StreamQualityHolderBinding;
import free.music.lite.offline.music.ui.settings.holder.LikeQualityViewHolder;

import java.util.List;

public class LikeQualityAdapter extends BaseQuickAdapter<VideoResolution2, LikeQualityViewHolder> {

    private VideoResolution2 selectedQuality = VideoResolution2.STANDARD;

    public LikeQualityAdapter(List<VideoResolution2> data) {
        super(data);
    }

    @Override
    protected LikeQualityViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new LikeQualityViewHolder(
                StreamQualityHolderBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(LikeQualityViewHolder helper, VideoResolution2 item) {
        helper.bind(item);
    }

    /**
     * Only stores the value and does not refresh any rows. Callers must call notifyDataSetChanged
     * themselves when the display has to change.
     */
    public void setSelectedQuality(VideoResolution2 selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    public VideoResolution2 getSelectedQuality() {
        return selectedQuality;
    }
}
