/*
 * Shows the YouTube import card and registers the import button by its id through
 * addOnClickListener; apart from that, the item is bound only by BasePlayingHolder.
 */
package free.music.lite.offline.music.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.binding.ItemYoutubeImportBinding;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;

public class YoutubeImportHolder extends BasePlayingHolder<MultiItemEntity, ItemYoutubeImportBinding> {

    public YoutubeImportHolder(ItemYoutubeImportBinding binding, ItemEventListener eventListener) {
        super(binding, eventListener);
        addOnClickListener(binding.importButton.getId());
    }
}
