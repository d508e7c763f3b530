/*
 * Binds a playlist row with its cover, its title, and a menu icon. The icon's selected state shows
 * whether DaoManager already stores an online playlist. A tap on the menu goes to the child-click
 * listener with the adapter position.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class YouTubeSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, IPlayList iPlayList) {
        convertPlayList(helper, iPlayList);
    }
    public YouTubeSearchPlayListAdapter(int layoutResId, List<IPlayList> data) {
        super(layoutResId, data);
    }

    protected void convertPlayList(BaseViewHolder helper, final IPlayList playList) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_cover);
        ImageView imageViewMenu = (ImageView) helper.getView(R.id.iv_menu);

        Object cover = playList.getDisPlayCoverLiteMethod();
        GlideApp
                .with(imageView)
                .load(cover)
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .transition( new DrawableTransitionOptions().crossFade())
                .into(imageView);
        // Only non-local playlists are cast to IOnlinePlayList. For local ones, the selected state
        // is not set here.
        if (!playList.isLocalPlayList()) {
            imageViewMenu.setSelected(DaoManager.getInstance().containsOnlinePlayList((IOnlinePlayList) playList));
        }

        helper.setText(R.id.tv_title, playList.getDisPlayNameLiteMethod());

        // The click reads getAdapterPosition() when the tap happens, so it reports where the row
        // is at that moment.
        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener onClickListener = getOnItemChildClickListener();
                if (onClickListener != null) {
                    onClickListener.onItemChildClick(YouTubeSearchPlayListAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
