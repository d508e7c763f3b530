/*
 * Lists VideoResolution2 options in a BaseQuickAdapter, with each row inflated from
 * StreamQualityHolderBinding and bound by its holder. The quality field holds the current choice,
 * starting at STANDARD. setQuality and getQuality only store and return it: they do not refresh
 * rows, and binding here does not read it.
 */
package free.music.lite.offline.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.binding.StreamQualityHolderBinding;
import free.music.lite.offline.music.like.holder.StreamQualityHolder;

import java.util.List;

public class StreamQualityAdapter extends BaseQuickAdapter<VideoResolution2, StreamQualityHolder> {
    private VideoResolution2 quality = VideoResolution2.STANDARD;

    public StreamQualityAdapter(List<VideoResolution2> data) {
        super( data);

    }

    @Override
    protected void convert(StreamQualityHolder holder, VideoResolution2 item) {
        bindQuality(holder, item);
    }

    @Override
    protected StreamQualityHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected StreamQualityHolder createHolder(ViewGroup parent, int viewType) {
        return new StreamQualityHolder(StreamQualityHolderBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindQuality(StreamQualityHolder holder, VideoResolution2 item) {
        holder.bind(item);
    }

    public void setQuality(VideoResolution2 quality) {
        this.quality = quality;
    }

    public VideoResolution2 getQuality() {
        return quality;
    }
}
