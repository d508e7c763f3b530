package free.music.lite.offline.music.musicstore.holder;

import free.music.lite.offline.music.base.recyclerview.BaseViewHolder2;
import free.music.lite.offline.music.binding.ItemOnlinePlayListBinding;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;

/**
 * Online playlist row showing the name and a checkbox that mirrors the checked field. Nothing here
 * writes a toggle back.
 */
public class OnlinePlayListHolder2 extends BaseViewHolder2<OnlinePlayList, ItemOnlinePlayListBinding> {

    public OnlinePlayListHolder2(ItemOnlinePlayListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(OnlinePlayList data) {
        super.setData(data);
        binding.playListName.setText(data.getPlayListName());
        binding.checkBox.setChecked(data.checked);
    }
}
