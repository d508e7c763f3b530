/*
 * Holds a saved online playlist as plain fields and carries it between Android components as a
 * Parcel. equals and hashCode both rest on onlineAddress alone, so the id, name and order play no
 * part in set or map lookups. The playlist type is kept as an enum. It crosses the Parcel as an
 * int that OnlinePlayListTypeConverter reads back, the same converter that handles the database
 * column.
 */
package free.music.lite.offline.music.dao.entity;

import android.os.Parcel;
import android.text.TextUtils;

import free.music.lite.offline.music.data.IOnlinePlayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A saved online playlist (table ONLINE_PLAY_LIST): a favorited YouTube, SoundCloud or server
 * list, or an imported YouTube list. Like every IOnlinePlayList it equals any playlist with the
 * same online address.
 */
public class OnlinePlayList implements IOnlinePlayList {

    /**
     * Stored by ordinal, and the server sends the same numbers (CloudOnlinePlayList.catType): the
     * order must not change.
     */
    public enum OnlinePlayListType {
        /**
         * LOCAL has ordinal 0 and YOUTUBE_IMPORT has ordinal 3, so a new value can only be
         * appended after YOUTUBE_IMPORT.
         */
        LOCAL, YOUTUBE, SOUND_CLOUD, YOUTUBE_IMPORT
    }

    /**
     * Boxed so a playlist not yet stored can have no id. The Parcel writes a flag byte before it
     * for that case.
     */
    private Long onlinePlayListId;
    private String playListName;
    private long createTime;
    private long updateTime;
    private String coverPath;
    private OnlinePlayListType onlinePlayListType;
    private long onlinePlayListOrder;
    private long cloudPlayListId;
    private String onlineAddress;
    private int musicCount;

    /** Import dialog state: the row is ticked; the row is the "select all" entry. */
    public transient boolean checked;
    /**
     * None of the three UI flags is written by writeToParcel, so a parcelled copy starts with all
     * of them false.
     */
    public transient boolean isAll;
    private transient boolean selected;

    /**
     * Leaves the id, name, cover, type and address null and every number at 0.
     */
    public OnlinePlayList() {
    }

    public OnlinePlayList(Long onlinePlayListId, String playListName, long createTime, long updateTime,
                          String coverPath, OnlinePlayListType onlinePlayListType, long onlinePlayListOrder,
                          long cloudPlayListId, String onlineAddress, int musicCount) {
        this.onlinePlayListId = onlinePlayListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.onlinePlayListType = onlinePlayListType;
        this.onlinePlayListOrder = onlinePlayListOrder;
        this.cloudPlayListId = cloudPlayListId;
        this.onlineAddress = onlineAddress;
        this.musicCount = musicCount;
    }

    public Long getOnlinePlayListId() {
        return onlinePlayListId;
    }

    public void setOnlinePlayListId(Long onlinePlayListId) {
        this.onlinePlayListId = onlinePlayListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public OnlinePlayListType getPlayListType() {
        return onlinePlayListType;
    }

    public void setPlayListType(OnlinePlayListType onlinePlayListType) {
        this.onlinePlayListType = onlinePlayListType;
    }

    public long getOnlinePlayListOrder() {
        return onlinePlayListOrder;
    }

    /**
     * Writes onlinePlayListOrder; the getter keeps the field's longer name.
     */
    @Override
    public void setPlayListOrder(long order) {
        this.onlinePlayListOrder = order;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    @Override
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    /**
     * -1 when the count is not known yet.
     */
    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return playListName;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return coverPath;
    }

    @Override
    public void setDisPlayCover(String cover) {
        coverPath = cover;
    }

    @Override
    public int getLikesCount() {
        return -1;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Type name plus address, as for every online playlist.
     */
    @Override
    public String getPlayingListIdLiteMethod() {
        // For example, type YOUTUBE with address "abc" gives "YOUTUBEabc". Because it uses name(),
        // renaming a constant changes the id.
        return getPlayListType().name() + getOnlineAddress();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            // Only addresses are compared. Two null addresses count as equal, and an
            // IOnlinePlayList of another class can equal this one.
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        // Anything that is not an IOnlinePlayList falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so two OnlinePlayList objects that are equal share a
        // hash. A null address hashes to 0.
        return onlineAddress != null ? onlineAddress.hashCode() : 0;
    }

    protected OnlinePlayList(Parcel in) {
        // Reads the flag byte written first. A 0 means the id was null and no long follows it.
        onlinePlayListId = in.readByte() == 0 ? null : in.readLong();
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        // writeToParcel sends -1 for a null type, and the converter's range check turns that back
        // into null.
        onlinePlayListType = new OnlinePlayListTypeConverter().convertToEntityProperty(in.readInt());
        onlinePlayListOrder = in.readLong();
        cloudPlayListId = in.readLong();
        onlineAddress = in.readString();
        musicCount = in.readInt();
    }

    /**
     * Field order must match the Parcel constructor; the type travels as its ordinal, -1 for none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (onlinePlayListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(onlinePlayListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        // For example, SOUND_CLOUD is sent as 2.
        dest.writeInt(onlinePlayListType == null ? -1 : onlinePlayListType.ordinal());
        dest.writeLong(onlinePlayListOrder);
        dest.writeLong(cloudPlayListId);
        dest.writeString(onlineAddress);
        dest.writeInt(musicCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to size arrays of them.
     */
    public static final Creator<OnlinePlayList> CREATOR = new Creator<OnlinePlayList>() {
        @Override
        public OnlinePlayList createFromParcel(Parcel in) {
            return new OnlinePlayList(in);
        }

        @Override
        public OnlinePlayList[] newArray(int size) {
            return new OnlinePlayList[size];
        }
    };

    /**
     * ONLINE_PLAY_LIST_TYPE holds the ordinal; an unknown value reads as null.
     */
    public static class OnlinePlayListTypeConverter implements PropertyConverter<OnlinePlayListType, Integer> {
        @Override
        public OnlinePlayListType convertToEntityProperty(Integer databaseValue) {
            // For example, 3 gives YOUTUBE_IMPORT, while 4 or -1 fail the range check.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= OnlinePlayListType.values().length) {
                return null;
            }
            return OnlinePlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(OnlinePlayListType entityProperty) {
            // A null type stays null instead of throwing when ordinal() is called.
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
