/*
 * Binds OnlineArtistAlbum items into rows of the layout given to the constructor. Each bind loads
 * the cover through Glide, using a default image while loading and on failure. It marks the menu
 * icon selected when DaoManager reports the album among the online playlists and fills the title
 * and a count/date line. Taps on the menu icon are forwarded to the adapter's item-child click
 * listener.
 */
package free.music.lite.offline.music.musicstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.offline.music.player.downloader.R;

public class OnlineArtistAlbumAdapter extends BaseQuickAdapter {

    public OnlineArtistAlbumAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAlbum(helper, (OnlineArtistAlbum) item);
    }

    protected void bindAlbum(BaseViewHolder helper, OnlineArtistAlbum album) {
        // Views are found by id, so the layout must contain iv_cover, iv_menu, tv_title and
        // tv_content.
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivDownload = helper.getView(R.id.iv_menu);
        GlideApp.with(ivCover)
                .load(album.getDisPlayCoverLiteMethod())
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(ivCover);
        // The stored state is queried again on every bind, so a rebound row shows the current
        // result.
        ivDownload.setSelected(DaoManager.getInstance().containsOnlinePlayList(album));
        helper.setText(R.id.tv_title, album.getDisPlayNameLiteMethod());
        // The content line joins the formatted count string and the publish date with " / ".
        helper.setText(R.id.tv_content, mContext.getString(R.string.play_list_count_lite, album.getMusicCount()) + " / " + album.getPubDateTime());
        // A new listener replaces the previous one on each bind. The position is read at click
        // time, so it follows rows that have moved since binding.
        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                // Taps are ignored when no item-child listener is registered.
                if (listener != null) {
                    listener.onItemChildClick(OnlineArtistAlbumAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
