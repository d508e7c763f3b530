package free.music.lite.offline.music.like.holder;

import free.music.lite.offline.music.binding.ItemOnlinePlayListBinding2;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.data.DownloadItem;

/**
 * Shared base for like-manager rows of any DownloadItem type that use the
 * ItemOnlinePlayListBinding2 layout.
 */
public abstract class LikeManagerHolder<D extends DownloadItem> extends BaseQuickHolder<D, ItemOnlinePlayListBinding2> {

    LikeManagerHolder(ItemOnlinePlayListBinding2 binding) {
        super(binding);
    }

}
