/*
 * Abstract BaseQuickAdapter base for DownloadItem lists shown with LikeManagerHolder rows. Its
 * package-private constructor takes only the data, so only adapters in this package can extend it.
 */
package free.music.lite.offline.music.like.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.like.holder.LikeManagerHolder;

import java.util.List;

public abstract class LikeManagerAdapter<T extends DownloadItem, K extends LikeManagerHolder> extends BaseQuickAdapter<T,K> {

    LikeManagerAdapter(List<T> data) {
        super(data);
    }
}
