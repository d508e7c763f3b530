/*
 * Shows one VideoResolution2 option in a quality list. The STANDARD option gets an accent-coloured
 * recommend suffix, and the checkbox is ticked when the option equals the adapter's current
 * quality. The adapter is captured in setAdapter, so bind depends on that call having run first.
 */
package free.music.lite.offline.music.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.binding.StreamQualityHolderBinding;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.like.adapter.StreamQualityAdapter;
import free.music.offline.music.player.downloader.R;

public class StreamQualityHolder extends BaseQuickHolder<VideoResolution2, StreamQualityHolderBinding> {

    /**
     * Set only in setAdapter; bind reads the selected quality from it.
     */
    private StreamQualityAdapter adapter;

    public StreamQualityHolder(StreamQualityHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(VideoResolution2 data) {
        super.bind(data);
        if (data == VideoResolution2.STANDARD) {
            String recommend = " *" + context.getResources().getString(R.string.recommend);
            String qualities = context.getResources().getString(data.title) + recommend;
            SpannableString spannableString = new SpannableString(qualities);
            // The suffix is appended last, so indexOf normally finds it at the title's length. For
            // a title of length 8, the span then runs from 8 to 8 plus the suffix length, covering
            // exactly the suffix.
            int start = qualities.indexOf(recommend);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    start, start + recommend.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(spannableString);
        } else {
            binding.title.setText(data.title);
        }
        binding.smoothCheckBox.setChecked(adapter.getQuality() == data);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // The cast means this holder works only with a StreamQualityAdapter; any other adapter
        // type throws ClassCastException here.
        this.adapter = (StreamQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
