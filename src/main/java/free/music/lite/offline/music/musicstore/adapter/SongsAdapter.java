/*
 * Binds Music items into draggable rows of the given layout, highlighting and animating the row of
 * the playing track. Each bind loads a small rounded cover, sets the title and registers the menu
 * icon for child clicks. It also fills the artist name asynchronously, shows the download and
 * video markers according to the music type, and starts or stops the playing animation.
 * setPlayingState only stores state, so rows change on their next bind.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SongsAdapter extends BaseItemDraggableAdapter {

    /**
     * -1 marks no playing track; a row is highlighted only when active is true and its id matches.
     */
    private long playingMusicId = -1;
    private boolean active;
    private boolean animating;

    public SongsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMusic(helper, (Music) item);
    }

    protected void bindMusic(BaseViewHolder holder, Music music) {
        ImageView ivCover = holder.getView(R.id.ivCover);
        // The cover is requested at 24dp square with 4dp rounded corners, and the default image is
        // shown both while loading and on failure.
        GlideApp.with(ivCover)
                .load(MusicCoverUtils.getCoverImage(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .error(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(24.0F), ScreenUtils.dpToPx(24.0F))
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                .into(ivCover);
        holder.setText(R.id.tvName, music.getShowTitle())
                .addOnClickListener(R.id.ivMenu);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        // The view is tagged with the music it currently shows. A late artist-name result is
        // applied only if the tag still holds that music, so a recycled row bound to another track
        // ignores it.
        tvAuthor.setTag(R.id.tvAuthor, music);
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The comparison uses reference identity, so only the same Music instance passes.
                if (tvAuthor.getTag(R.id.tvAuthor) == music) {
                    holder.setText(R.id.tvAuthor, s);
                }
            }
        });
        TextView tvLike = holder.getView(R.id.tv_like);
        tvLike.setCompoundDrawablePadding(0);
        // The like marker shows for downloaded tracks and for LOCAL_MP4 tracks even when they are
        // not downloaded.
        tvLike.setVisibility(music.isDownloaded() || music.getMusicType() == Music.MusicType.LOCAL_MP4 ? View.VISIBLE : View.GONE);
        // LOCAL_MP4 counts as video together with YOUTUBE, so both show iv_video.
        boolean isYoutubeMusic = music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        holder.setVisible(R.id.iv_video, isYoutubeMusic);
        ImageView ivAnim = (ImageView) holder.itemView.findViewById(R.id.iv_anim);
        // The drawable resource is set again on every bind, so the cast below always receives this
        // resource's drawable.
        ivAnim.setImageResource(R.drawable.anim_playing_lite);
        // With playingMusicId 7 and active true, only the row with music id 7 is highlighted; with
        // active false, no row is.
        boolean highLight = active && playingMusicId == music.getMusicId();
        ivAnim.setVisibility(highLight ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(highLight);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        // The animating flag starts or stops the drawable on every row, but the animation shows
        // only on the highlighted row, since other rows hide iv_anim.
        if (animating) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * The three values are only stored; rows pick them up when they are next bound.
     */
    public void setPlayingState(long musicId, boolean active, boolean animating) {
        this.playingMusicId = musicId;
        this.active = active;
        this.animating = animating;
    }
}
