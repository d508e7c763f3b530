/*
 * Binds one search-result row per MusicEntity. It loads a cover with rounded corners through Glide
 * and shows a video badge for YouTube items. When the download shield flag is on, it also shows a
 * download-state icon, and taps on that icon reach the adapter's child-click listener unless the
 * item is already downloaded. Music entities fetch their artist name asynchronously and hide the
 * view count, while other entities show the artist and a formatted view count directly. convert
 * only forwards to convertMusic, which is protected, so a subclass can call or override the
 * binding.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, final MusicEntity item) {
        convertMusic(helper, item);
    }

    public SearchAdapter(int layoutResId, List<MusicEntity> data) {
        super(layoutResId, data);
    }

    protected void convertMusic(BaseViewHolder helper, MusicEntity item) {
        final ImageView imageView = (ImageView) helper.getView(R.id.ivCover);
        String cover = MusicCoverUtils.getCoverImage(item);
        GlideApp
                .with(imageView)
                .load(cover)
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(2.0F))))
                .into(imageView);


        // The badge is set on every bind, true or false, because rows are recycled and a previous
        // YouTube item's badge would otherwise stay.
        helper.setVisible(R.id.iv_video, item.getMusicType() == Music.MusicType.YOUTUBE);

        if (DataManager.isShieldDownloadEnabled()) {
            helper.setImageResource(R.id.iv_anim, R.drawable.ic_like_flag_selector_lite);
            helper.setVisible(R.id.iv_anim, true);

            ImageView imageViewAnim = helper.getView(R.id.iv_anim);

            // Local MP3 items get no download icon, so the icon shown just above is hidden again
            // for them.
            if (item.getMusicType() == Music.MusicType.LOCAL_MP3) {
                helper.setVisible(R.id.iv_anim, false);

            } else {
                // A downloaded item shows the icon in its selected state and has its click
                // listener cleared, so tapping does nothing. Any other item registers iv_anim as a
                // child click, and the adapter's OnItemChildClickListener receives that tap.
                boolean selected = DownloadCheck.isDownloaded(item);
                imageViewAnim.setSelected(selected);
                if (selected) {
                    imageViewAnim.setOnClickListener(null);

                } else {
                    helper.addOnClickListener(R.id.iv_anim);
                }
            }
        }

        TextView mTvViewCount = helper.getView(R.id.tv_view_count);
        final TextView tvAuthor = helper.getView(R.id.tvAuthor);
        // The author view is tagged with the item it is bound to, so the asynchronous artist
        // lookup below can check that the row still shows the same item.
        tvAuthor.setTag(R.id.tvAuthor, item);

        if (item instanceof Music) {
            // The text is cleared first, so a recycled row does not show the previous item's
            // artist while the lookup is running.
            tvAuthor.setText("");
            ((Music) item).getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String artistName) {
                    super.onNext(artistName);
                    // This is an identity check. If the row has been rebound to another item since
                    // the subscription started, the late artist name is dropped.
                    if (tvAuthor.getTag(R.id.tvAuthor) == item) {
                        helper.setText(R.id.tvAuthor, artistName);
                    }
                }
            });

            helper.setText(R.id.tvName, item.getShowTitle())
                    .addOnClickListener(R.id.ivMenu);

            mTvViewCount.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tvName, item.getShowTitle())
                    .setText(R.id.tvAuthor, item.getArtistName())
                    .addOnClickListener(R.id.ivMenu);

            // A count of zero hides the view instead of showing a zero. Visibility is set in both
            // branches because rows are recycled.
            if (item.getViewCount() == 0) {
                mTvViewCount.setVisibility(View.GONE);

            } else {
                mTvViewCount.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_view_count, TipSpanCache.formatCount(mContext, item.getViewCount()));
            }
        }
    }

}
