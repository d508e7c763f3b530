/*
 * Binds one VideoResolution2 entry to a row in the quality list. The row gets 16 dp padding on
 * every side, a check box marking the adapter's selected quality, and the description. Its title
 * carries an accent-colored recommend suffix for STANDARD only. The adapter reference is captured
 * in setAdapter and read in bind, so setAdapter has to run before bind.
 */
package free.music.lite.offline.music.ui.settings.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.binding.StreamQualityHolderBinding;
import free.music.lite.offline.music.ui.settings.adapter.LikeQualityAdapter;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

public class LikeQualityViewHolder extends BaseQuickHolder<VideoResolution2, StreamQualityHolderBinding> {

    private LikeQualityAdapter adapter;

    public LikeQualityViewHolder(StreamQualityHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(VideoResolution2 item) {
        super.bind(item);

        int padding = ScreenUtils.dpToPx(16f);
        binding.getRoot().setPadding(padding, padding, padding, padding);

        // Compares by reference, so only the exact instance returned by getSelectedQuality is
        // checked.
        binding.smoothCheckBox.setChecked(adapter.getSelectedQuality() == item);

        binding.description.setVisibility(View.VISIBLE);
        binding.description.setText(item.des);

        if (item == VideoResolution2.STANDARD) {
            String suffix = " *" + context.getResources().getString(R.string.recommend);
            String fullText = context.getResources().getString(item.title) + suffix;
            SpannableString builder = new SpannableString(fullText);
            // The span starts where the suffix begins and covers exactly its length; with a
            // 6-character title the suffix starts at index 6.
            int t = fullText.indexOf(suffix);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), t, t + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(builder);
        } else {
            binding.title.setText(item.title);
        }


    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // The cast means this holder only works with a LikeQualityAdapter; any other adapter
        // throws ClassCastException here.
        this.adapter = (LikeQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
