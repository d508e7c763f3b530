/*
 * Lists videos mixed with ad slots: items of type 1 are ad rows and items of type 2 are video
 * rows. listStyle is fixed at construction and picks the video row layout, and whether a row shows
 * a cover image (0) or its running number (1 and 2). Ad rows render a native ad into their
 * container once, getRealPosition maps a list position to one that skips ads, and video rows pass
 * menu and download taps to the item-child click listener.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.model.YouTubeVideoAd;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class YouTubeVideoAdapter extends BaseMultiItemQuickAdapter<YouTubeVideo, BaseViewHolder> {
    /**
     * Highest adapter position bound so far; used only for logging.
     */
    private int maxPosition;
    private int listStyle;

    @Override
    protected void convert(BaseViewHolder helper, YouTubeVideo item) {
        convertVideo(helper, item);
    }

    public YouTubeVideoAdapter(List<YouTubeVideo> data, int iListStyle) {
        super(data);
        listStyle = iListStyle;
        // Ad rows use a layout with an empty container that the ad is rendered into.
        addItemType(1, R.layout.ads_empty_layout);
        switch (listStyle) {
            case 0:
                addItemType(2, R.layout.fragment_yt_video_item);
                break;
            case 1:
            case 2:
                addItemType(2, R.layout.fragment_yt_video_number_item);
                break;
        }
    }

    protected void convertVideo(BaseViewHolder helper, YouTubeVideo item) {
        if (item.getItemType() == 1) {
            bindAd(helper, item);
        } else if (item.getItemType() == 2) {
            bindVideo(helper, item);
        }
        int pos = helper.getAdapterPosition();
        // Logs only when binding reaches a position beyond any reached before.
        if (maxPosition < pos) {
            maxPosition = pos;
            Logger.log(TAG, "adapterPosition: " + pos);
        }

    }

    /**
     * Subtracts the ads that come before the given position. With [video, ad, video, video] and
     * position 3, the ad at index 1 is counted and 3 - 1 = 2 is returned. An empty list, or a
     * position at or past the end, gives 0.
     */
    public int getRealPosition(int plainPosition) {
        if (mData != null && mData.size() > 0) {
            int adCount = 0;
            for (int adp = 0; adp < mData.size(); adp++) {
                if (plainPosition <= adp) {
                    return plainPosition - adCount;
                } else if (mData.get(adp) instanceof YouTubeVideoAd) {
                    adCount++;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    private void bindAd(BaseViewHolder helper, YouTubeVideo item) {
        YouTubeVideoAd ad = (YouTubeVideoAd) item;
        FrameLayout adsContainer = helper.getView(R.id.ads_container);//获取广告
        // A recycled holder whose container already holds an ad keeps it, so the ad is not
        // rendered again.
        if (adsContainer.getChildCount() == 0) {
            loadAdInto(ad.getResId(), helper);
        }
    }

    private void loadAdInto(int positionId, BaseViewHolder helper) {
        FrameLayout adsContainer = helper.getView(R.id.ads_container);
        if (NativeAdHelper.getInstance().renderAd(positionId, R.layout.playlist_item_ads_layout, adsContainer)) {
            View adView = adsContainer.getChildAt(0);
            // Set only when rendering succeeded; a tap anywhere in the container is passed on as a
            // click on the ad view.
            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adView.performClick();//广告点击
                }
            });
        }
    }

    private void bindVideo(BaseViewHolder helper, YouTubeVideo item) {
        switch (listStyle) {
            case 0: {
                ImageView ivCover = helper.getView(R.id.yt_cover_img);
                if (ivCover != null) {
                    // Loads a small 64x36 dp image in RGB_565 at low priority, shows a 0.6
                    // thumbnail first and crossfades over 1200 ms.
                    GlideApp.with(ivCover)
                            .load(MusicCoverUtils.getCoverImage(item))
                            .thumbnail(0.6f)
                            .apply(new RequestOptions()
                                    .priority(Priority.LOW)
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .error(R.mipmap.ic_default_video_small_lite)
                                    .override(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(36))
                                    .placeholder(R.mipmap.ic_default_video_small_lite))
                            .transition(new DrawableTransitionOptions().crossFade(1200))
                            .into(ivCover);
                }
                break;
            }
            case 1:
            case 2: {
                TextView tvNumIndex = helper.getView(R.id.yt_num_tv);
                if (tvNumIndex != null) {
                    // Numbers are 1-based adapter positions, ad rows included; single digits get a
                    // leading space so they line up with two-digit numbers, so position 4 shows "
                    // 5" and position 9 shows "10".
                    if (helper.getAdapterPosition() + 1 >= 10) {
                        tvNumIndex.setText(mContext.getString(R.string.integer, (helper.getAdapterPosition() + 1)));
                    } else {
                        tvNumIndex.setText(String.format(" %s", mContext.getString(R.string.integer, (helper.getAdapterPosition() + 1))));
                    }
                }
                break;
            }
        }

        if (DataManager.isShieldDownloadEnabled()) {
            helper.getView(R.id.yt_item_download).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.yt_item_download).setVisibility(View.GONE);
        }
        // The selected state marks a video that is already downloaded.
        helper.getView(R.id.yt_item_download).setSelected(DownloadCheck.isVideoDownloaded(item));
        helper.setText(R.id.yt_title, item.getShowTitle());//标题显示
        String artistName = item.getArtistName();
        // The artist view is shown for non-empty names and hidden for empty ones.
        if (!TextUtils.isEmpty(artistName)) {
            helper.getView(R.id.yt_artist).setVisibility(View.VISIBLE);
            helper.setText(R.id.yt_artist, artistName);//作者
        } else {
            helper.getView(R.id.yt_artist).setVisibility(View.GONE);
        }
        helper.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, so it stays correct
                // after items move.
                BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = YouTubeVideoAdapter.this.getOnItemChildClickListener();
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(YouTubeVideoAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });//菜单展开 item事件
        helper.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = YouTubeVideoAdapter.this.getOnItemChildClickListener();
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(YouTubeVideoAdapter.this, v, helper.getAdapterPosition());//下载单击
                }
            }
        });
    }
}
