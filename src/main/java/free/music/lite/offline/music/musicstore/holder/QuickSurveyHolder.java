/*
 * Shows the quick survey card. Its close view is registered for clicks through the base holder,
 * and a fixed background image is loaded on each bind. The bound item itself is only handed to the
 * base class.
 */
package free.music.lite.offline.music.musicstore.holder;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.binding.ItemQuickSurveyBinding;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, ItemQuickSurveyBinding> {

    public QuickSurveyHolder(ItemQuickSurveyBinding binding, ItemEventListener eventListener) {
        super(binding, eventListener);
        // Registered once in the constructor, because the close view is the same on every bind.
        addOnClickListener(R.id.quick_survey_close);
    }

    @Override
    public void setData(MultiItemEntity data) {
        super.setData(data);
        // The image is loaded with the application's context rather than the item view.
        // MultiTransformation applies CenterCrop first, so the 4 dp corners are rounded on the
        // already cropped image.
        GlideApp.with(LiteMusicApplication.getInstance())
                .load(Integer.valueOf(R.mipmap.img_quick_survey_bg_lite))
                .apply(new RequestOptions().transform(new MultiTransformation(
                        new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4.0F)))))
                .into(binding.background);
    }
}
