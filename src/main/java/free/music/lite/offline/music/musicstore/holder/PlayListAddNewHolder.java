/*
 * Binds the add-new-playlist row. setData defers entirely to the base class, so the row's
 * appearance comes from its layout binding.
 */
package free.music.lite.offline.music.musicstore.holder;

import free.music.lite.offline.music.binding.PlayListAddNewBinding;
import free.music.lite.offline.music.musicstore.entity.ItemTypeEntity;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;

public class PlayListAddNewHolder extends BasePlayingHolder<ItemTypeEntity, PlayListAddNewBinding> {

    public PlayListAddNewHolder(PlayListAddNewBinding binding, ItemEventListener listener) {
        super(binding, listener);
    }

    @Override
    public void setData(ItemTypeEntity data) {
        super.setData(data);
    }
}
