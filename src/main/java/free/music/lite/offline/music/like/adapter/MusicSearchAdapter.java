/*
 * Binds Music rows for search results: a Glide cover, a title, an artist name loaded
 * asynchronously, a video marker for YouTube items and a playing indicator. Unlike
 * LikeMusicAdapter, a row counts as current from the id alone, with no playing flag. State stored
 * by setPlaybackState is read only when rows are bound again.
 */
package free.music.lite.offline.music.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class MusicSearchAdapter extends BaseQuickAdapter<Music,BaseViewHolder> {

    private long playingMusicId = -1;
    private boolean animating;

    public MusicSearchAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music item) {
        bindMusic(holder, item);
    }

    protected void bindMusic(final BaseViewHolder holder, final Music item) {
        ImageView ivCover = holder.getView(R.id.ivCover);
        // thumbnail(0.6f) asks Glide to load the same image at 60% of its size alongside the full
        // request.
        GlideApp.with(ivCover)
                .load(MusicCoverUtils.getCoverImage(item))
                .thumbnail(0.6f)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                )
                .into(ivCover);
        holder.setVisible(R.id.iv_anim, true);

        holder.setText(R.id.tvName, item.getShowTitle()).addOnClickListener(R.id.ivMenu);
        final View tvAuthor = holder.getView(R.id.tvAuthor);
        // The tag guards against a recycled view. The late artist name is written only if the view
        // still holds this item.
        tvAuthor.setTag(R.id.tvAuthor, item);
        item.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (tvAuthor.getTag(R.id.tvAuthor) == item) {
                    holder.setText(R.id.tvAuthor, s);
                }
            }
        });

        boolean visible = false;

        boolean isVideo = item.getMusicType() == Music.MusicType.YOUTUBE;
        holder.setVisible(R.id.iv_video, isVideo);
        // Only the id is compared. For example, after setPlaybackState(12, false), the row for
        // song 12 stays selected with the indicator visible but stopped.
        visible = (playingMusicId == item.getMusicId());

        holder.itemView.setSelected(visible);
        final ImageView ivAnim = (ImageView) holder.getView(R.id.iv_anim);
        ivAnim.setImageResource(R.drawable.anim_playing_lite);
        if (visible) {
            ivAnim.setVisibility(View.VISIBLE);
        } else {
            ivAnim.setVisibility(View.INVISIBLE);
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        if (animating) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Only stores the values. Rows change only after the caller notifies the adapter.
     */
    public void setPlaybackState(long playingMusicId, boolean animating) {
        this.playingMusicId = playingMusicId;
        this.animating = animating;
    }
}
