/*
 * Binds one playlist row. It loads the cover with a crossfade, reads the track count on an IO
 * thread, and shows the like count and saved state for online playlists. A tap on the menu icon is
 * handed to the child-click listener. The count arrives asynchronously, so it is written only if
 * the row is still bound to the same playlist.
 */
package free.music.lite.offline.music.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class SoundCloudSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {

    @Override
    protected void convert(final BaseViewHolder holder, IPlayList iPlayList) {
        convertPlayList(holder, iPlayList);
    }

    public SoundCloudSearchPlayListAdapter(int layoutResId, List<IPlayList> data) {
        super(layoutResId, data);
    }

    protected void convertPlayList(final BaseViewHolder holder, final IPlayList playList) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_cover);
        ImageView imageViewMenu = (ImageView) holder.getView(R.id.iv_menu);

        Object cover = playList.getDisPlayCoverLiteMethod();
        GlideApp
                .with(imageView)
                .load(cover)
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        // The count view is tagged with this playlist, so the result that arrives later can check
        // that the row has not been recycled.
        holder.getView(R.id.tv_count).setTag(R.id.tv_count, playList);
        // the music count is read off the main thread
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Because of subscribeOn, getMusicCount runs on the IO scheduler. The result is
                // observed on the main thread, because it writes to a view.
                subscriber.onNext(playList.getMusicCount());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        // If the row now shows a different playlist, the count that has just
                        // arrived is dropped.
                        if (holder.getView(R.id.tv_count).getTag(R.id.tv_count) != playList) {
                            return;
                        }
                        // A null count is shown as 0.
                        holder.setText(R.id.tv_count, mContext.getString(R.string.play_list_count_lite,
                                count == null ? 0 : count));
                    }
                });

        // A local playlist hides the like count and leaves the menu unselected. Any non-local
        // playlist is cast to IOnlinePlayList, and its menu icon is selected when DaoManager
        // already holds it.
        if (playList.isLocalPlayList()) {
            holder.setVisible(R.id.tv_like_count, false);
            imageViewMenu.setSelected(false);

        } else {
            imageViewMenu.setSelected(DaoManager.getInstance().containsOnlinePlayList((IOnlinePlayList) playList));
            holder.setVisible(R.id.tv_like_count, true);
            holder.setText(R.id.tv_like_count, TipSpanCache.formatCount(mContext, playList.getLikesCount()));
        }
        holder.setText(R.id.tv_title, playList.getDisPlayNameLiteMethod());

        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener onClickListener = getOnItemChildClickListener();
                if (onClickListener != null) {
                    // The listener is given getAdapterPosition() minus one, so a row at adapter
                    // position 3 is reported as 2. The position is read at click time, not at bind
                    // time.
                    onClickListener.onItemChildClick(SoundCloudSearchPlayListAdapter.this, v, holder.getAdapterPosition() - 1);
                }
            }
        });
    }
}
