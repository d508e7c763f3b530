/*
 * Binds Music rows for a BaseQuickAdapter list. Each row gets a Glide cover, a title, an artist
 * name loaded asynchronously, a size label for downloaded songs, a video marker for YouTube items
 * and a playing animation. Binding reads the state stored by setPlaybackState, so callers must
 * refresh rows before a change shows.
 */
package free.music.lite.offline.music.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.List;

public class LikeMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    /**
     * Starts at -1 with playing false, so no row is marked as playing before setPlaybackState is
     * called.
     */
    private long playingMusicId = -1;
    private boolean playing;
    private boolean animating;

    public LikeMusicAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Music item) {
        bindMusic(holder, item);
    }

    protected void bindMusic(final BaseViewHolder holder, final Music item) {
        ImageView ivCover = holder.getView(R.id.ivCover);

        GlideApp.with(ivCover)
                .load(MusicCoverUtils.getCoverImage(item))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .error(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(24.0F), ScreenUtils.dpToPx(24.0F))
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                )
                .into(ivCover);
        holder.setText(R.id.tvName, item.getShowTitle()).addOnClickListener(R.id.ivMenu);
        final View tvAuthor = holder.getView(R.id.tvAuthor);
        // Rows are recycled, and the artist callback can finish after this view has been rebound
        // to another song. The tag lets onNext write the name only if the view still shows this
        // item.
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
        TextView downloadType = (TextView) holder.getView(R.id.tv_like);


        if (item.isDownloaded()) {
            downloadType.setVisibility(View.VISIBLE);

            long fileSize = item.getFileSize();
            // A size of 0 is filled from the downloaded file's length and saved through an
            // asynchronous DAO update, so later binds use the stored value. A missing file still
            // yields 0, so the check repeats on each bind.
            if (fileSize == 0) {
                fileSize = new File(item.getDownloadPath()).length();
                item.setFileSize(fileSize);
                DaoManager.getInstance().getSession(false)
                        .getMusicDao().rx()
                        .update(item)
                        .subscribe(new SimpleSubscriber<>());
            }

            // Turns the byte count into a short human-readable string with a unit, in the current
            // context's locale.
            String fileSizeStr = Formatter.formatFileSize(mContext, fileSize);
            downloadType.setText(fileSizeStr);
        } else {
            downloadType.setVisibility(View.GONE);
        }

        boolean visible = false;

        boolean isVideo = item.getMusicType() == Music.MusicType.YOUTUBE;
        holder.setVisible(R.id.iv_video, isVideo);

        final ImageView ivAnim = (ImageView) holder.itemView.findViewById(R.id.iv_anim);
        ivAnim.setImageResource(R.drawable.anim_playing_lite);

        // A row is marked only while playback is on and its id matches. A paused current song
        // therefore shows no indicator and is not selected.
        visible = playing && (playingMusicId == item.getMusicId());
        if (visible) {
            ivAnim.setVisibility(View.VISIBLE);
        } else {
            ivAnim.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setSelected(visible);


        // The drawable set above must be an AnimationDrawable for this cast to work. The animating
        // flag starts or stops it on every row, including rows whose indicator is invisible.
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
    public void setPlaybackState(long playingMusicId, boolean playing, boolean animating) {
        this.playingMusicId = playingMusicId;
        this.playing = playing;
        this.animating = animating;
    }
}
