/*
 * Binds each recommended app to one row of the family list. Each row gets a center-cropped cover
 * image with a placeholder and a cross-fade, an icon and a secondary icon, a title, a subtitle and
 * a description. It also gets an icon showing whether the app's id is installed on the device.
 * convert passes to bindItem, which passes to the private binder, so a subclass can override
 * bindItem to change how rows are filled.
 */
package free.music.lite.offline.music.family;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.family.apps.RecommendApp;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class LiteFamilyAdapter extends BaseQuickAdapter<RecommendApp, BaseViewHolder> {


    /**
     * The data list is untyped, so its element type is not checked here; the fragment passes in
     * its own list of RecommendApp.
     */
    public LiteFamilyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendApp app) {
        bindItem(baseViewHolder, app);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, RecommendApp app) {
        bindFamilyItem(baseViewHolder, app);
    }

    private void bindFamilyItem(BaseViewHolder baseViewHolder, RecommendApp app) {
        // A null entry binds nothing and leaves the row's views as they are.
        if (app != null) {
            // The same background is used while loading and when the load fails, so the cover slot
            // looks the same in both cases.
            GlideApp.with(mContext).load(app.getCoverImageUrl())
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.family_loading_normal_bg_lite)
                            .error(R.drawable.family_loading_normal_bg_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into((ImageView) baseViewHolder.getView(R.id.family_main_img));
            // The icon and the secondary icon load with no placeholder or error drawable.
            GlideApp.with(mContext).load(app.getIconUrl())
                    .into((ImageView) baseViewHolder.getView(R.id.family_item_icon_img));
            GlideApp.with(mContext).load(app.getSubIconUrl())
                    .into((ImageView) baseViewHolder.getView(R.id.family_item_flag_img));
            baseViewHolder.setText(R.id.family_item_title_text, app.getTitle());
            baseViewHolder.setText(R.id.family_item_flag_text, app.getSubTitle());
            baseViewHolder.setText(R.id.family_item_description_text, app.getDescription());

            // Installed state is looked up by app id each time a row binds, so a rebound row
            // reflects apps installed or removed since it was last shown.
            Drawable drawable = NavigationUtils.isAppInstalled(mContext, app.getAppId()) ?
                    ContextCompat.getDrawable(mContext, R.mipmap.ic_family_install_icon_lite) :
                    ContextCompat.getDrawable(mContext, R.mipmap.ic_family_uninstall_icon_lite);
            ((ImageView) baseViewHolder.getView(R.id.family_item_whether_install_img)).setImageDrawable(drawable);
        }
    }


}
