/*
 * Top-level group header for an expandable list. It reports item type -2 and level 0. The group
 * position is set at construction, and callers fill in childCount.
 */
package free.music.lite.offline.music.musicstore.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableHeaderItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public int childCount;
    public int groupPosition;
    public ExpandableHeaderItem(int groupPosition){
        this.groupPosition = groupPosition;
    }
    @Override
    public int getItemType() {
        return -2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
