/*
 * Binds a YouTube search list that mixes two kinds of row. Item type 1 uses an empty ad layout
 * that NativeAdHelper fills, and type 2 uses a video layout with thumbnail, title, artist,
 * download and menu buttons. The base multi-item adapter picks the layout from each item's type.
 * convertEntity, however, chooses between ad and video binding by testing whether the item is a
 * YouTubeVideoAd, not by the type number. Taps on the menu and download buttons are forwarded to
 * the child-click listener with the row's adapter position.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.model.YouTubeVideoAd;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class YouTubeSearchMusicAdapter extends BaseMultiItemQuickAdapter<MusicEntity, BaseViewHolder> {

   public YouTubeSearchMusicAdapter(List<MusicEntity> data) {
        super(data);
        // These calls map each item type code to a layout resource. An item whose type is neither
        // 1 nor 2 has no layout registered here.
        addItemType(1, R.layout.ads_empty_layout);
        addItemType(2, R.layout.fragment_yt_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        convertEntity(helper, item);
    }

    protected void convertEntity(BaseViewHolder helper, MusicEntity item) {
        if (item instanceof YouTubeVideoAd) {
            // The item is passed as a YouTubeVideo, and convertAd casts it back to YouTubeVideoAd.
            convertAd(helper, (YouTubeVideo) item);
        } else {
            convertVideo(helper, item);
        }
    }

    private void convertAd(BaseViewHolder baseViewHolder, final YouTubeVideo youTubeVideo) {
        YouTubeVideoAd ad = (YouTubeVideoAd) youTubeVideo;
        final FrameLayout frameLayout = baseViewHolder.getView(R.id.ads_container);
        // An ad is rendered only into an empty container. A recycled ad row that already has a
        // child keeps the ad it first received.
        if (frameLayout.getChildCount() == 0) {
            fillAdContainer(ad.getResId(), baseViewHolder);
        }
    }

    private void fillAdContainer(int type, BaseViewHolder holder) {
        final FrameLayout frameLayout = holder.getView(R.id.ads_container);
        // The ad's resource id is passed as the ad type. If rendering fails, the container stays
        // empty and gets no click handler, so the next bind of this row tries again.
        boolean rendered = NativeAdHelper.getInstance().renderAd(type, R.layout.playlist_item_ads_layout, frameLayout);
        if (rendered) {
            final View adView = frameLayout.getChildAt(0);
            // A tap anywhere on the container is passed on as a click on the rendered ad view.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adView.performClick();
                }
            });
        }
    }

    private void convertVideo(final BaseViewHolder helper, MusicEntity item) {
        final ImageView cover = helper.getView(R.id.yt_cover_img);

        // If the row's layout has no yt_cover_img view, nothing else in the row is bound either.
        if (cover != null) {
            String thumb = MusicCoverUtils.getCoverImage(item);

            // Glide first shows a thumbnail at 60% of the full size, then the full image decoded
            // at 64x36 dp. RGB_565 uses two bytes per pixel, against four for ARGB_8888, and the
            // request runs at low priority.
            GlideApp
                    .with(cover)
                    .load(thumb)
                    .thumbnail(0.6f)
                    .apply(new RequestOptions()
                            .priority(Priority.LOW)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .error(R.mipmap.ic_default_video_small_lite)
                            .override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F))
                            .placeholder(R.mipmap.ic_default_video_small_lite))
                    .transition(new DrawableTransitionOptions().crossFade(1200))
                    .into(cover);

            // The download button is shown only when the shield flag is on. Its selected state
            // marks items that are already downloaded.
            helper.getView(R.id.yt_item_download).setVisibility(DataManager.isShieldDownloadEnabled() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.yt_item_download).setSelected(DownloadCheck.isDownloaded(item));
            
            helper.setText(R.id.yt_title, item.getShowTitle());
            helper.setVisible(R.id.yt_artist, true).setText(R.id.yt_artist, item.getArtistName());

            // Both listeners are set again on every bind. They read the adapter position when
            // clicked, so they report the row's current position, with no offset.
            helper.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener onClickListener = getOnItemChildClickListener();
                    if (onClickListener != null) {
                        onClickListener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });

            helper.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener onClickListener = getOnItemChildClickListener();
                    if (onClickListener != null) {
                        onClickListener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
        }
    }
}
