/*
 * List entry whose item type is fixed at construction. Because the field is transient, Java
 * serialization leaves it out.
 */
package free.music.lite.offline.music.musicstore.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {
    private transient int itemType;

    public ItemTypeEntity(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
