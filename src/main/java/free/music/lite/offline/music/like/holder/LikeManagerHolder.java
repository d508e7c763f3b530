package free.music.lite.offline.music.like.holder;

import free.music.lite.offline.music.binding.ItemSelectMusicBinding;
import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.data.DownloadItem;

/**
 * Shared base for like-manager rows of any DownloadItem type that use the
 * ItemSelectMusicBinding layout.
 */
public abstract class LikeManagerHolder<D extends DownloadItem> extends BaseQuickHolder<D, ItemSelectMusicBinding> {

    LikeManagerHolder(ItemSelectMusicBinding binding) {
        super(binding);
    }

}
