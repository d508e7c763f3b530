package free.music.lite.offline.music.musicstore.holder;

import com.bumptech.glide.c.d.a.s;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.binding.ItemQuickSurveyBinding;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

/**
 * Row for the quick-survey card. The only tap it reports is on the close button, which goes
 * through the item listener.
 */
public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, ItemQuickSurveyBinding> {

    public QuickSurveyHolder(ItemQuickSurveyBinding binding, ItemEventListener eventListener) {
        super(binding, eventListener);
        addOnClickListener(R.id.quick_survey_close);
    }

    @Override
    public void setData(MultiItemEntity data) {
        super.setData(data);
        // The background does not depend on the data. It is requested again on every bind, with
        // corners rounded to 4 dp converted to pixels.
        GlideApp.with(LiteMusicApplication.getInstance())
                .b(Integer.valueOf(R.mipmap.img_quick_survey_bg_lite))
                .b(new com.bumptech.glide.f.g_2().a(new com.bumptech.glide.c.i(
                        new com.bumptech.glide.c.d.a.g_2(), new s(ScreenUtils.dpToPx(4.0F)))))
                .a(binding.background);
    }
}
