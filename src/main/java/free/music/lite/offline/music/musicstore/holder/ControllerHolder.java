/*
 * Binds an expandable group header row. The arrow shows whether the group is expanded, and the
 * title is formatted from the group's string resource together with an item count. The action and
 * menu buttons are registered as child clicks, but both are hidden when the list is in select
 * mode.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.binding.ControllerBinding;
import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;
import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class ControllerHolder extends BasePlayingHolder<ExpandableHeaderItem, ControllerBinding> {

    public ControllerHolder(ControllerBinding binding, ItemEventListener listener) {
        super(binding, listener);
    }

    @Override
    public void setData(ExpandableHeaderItem data) {
        super.setData(data);
        List<MultiItemEntity> subItems = data.getSubItems();
        // groupPosition holds a string resource id. The online group hides its action button but
        // keeps its space because the button is INVISIBLE, not GONE.
        if(data.groupPosition == R.string.play_list_online_title_lite) {
            binding.actionButton.setVisibility(View.INVISIBLE);
        }else{
            binding.actionButton.setVisibility(View.VISIBLE);
            addOnClickListener(binding.actionButton.getId());
        }
        addOnClickListener(binding.menuButton.getId());
        binding.arrowIcon.setImageResource(data.isExpanded() ? R.mipmap.ic_down_lite : R.mipmap.ic_right_lite);
        // The count is the sub-item total minus childCount. For example, 7 sub-items with
        // childCount 2 show 5, and a null list shows 0.
        binding.titleText.setText(context.getString(data.groupPosition, subItems == null ? 0 : subItems.size() - data.childCount));

        // This check runs after the visibility settings above, so select mode overrides them and
        // removes both buttons from the layout.
        if(listener.getDisplayMode() == PlayListAdapter.DisplayMode.SELECT) {
            binding.actionButton.setVisibility(View.GONE);
            binding.menuButton.setVisibility(View.GONE);
        }
    }

}
