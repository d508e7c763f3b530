/*
 * Binds an online play list's name and checked flag into a row with a check box; the flag is read
 * from the entity's public checked field on each bind.
 */
package free.music.lite.offline.music.musicstore.holder;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.ItemOnlinePlayListBinding;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;

public class CheckableOnlinePlayListHolder extends BindingViewHolder<OnlinePlayList, ItemOnlinePlayListBinding> {

    public CheckableOnlinePlayListHolder(ItemOnlinePlayListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(OnlinePlayList data) {
        super.setData(data);
        binding.playListName.setText(data.getPlayListName());
        binding.checkBox.setChecked(data.checked);
    }
}
