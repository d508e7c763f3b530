/*
 * Holds a playlist parsed from JSON by Gson, using the SerializedName keys, and carried between
 * components as a Parcel through the IOnlinePlayList contract. Identity is the url: equals and
 * hashCode use only getOnlineAddress, so it equals any IOnlinePlayList with the same address,
 * whatever its class. catType picks the OnlinePlayListType by ordinal. The Parcel constructor and
 * writeToParcel must handle the seven fields in the same order.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;

import java.io.Serializable;

public class CloudOnlinePlayList implements IOnlinePlayList, Serializable {
    public static final int LOCAL = 0;
    public static final int YOUTUBE = 1;
    public static final int SOUND_CLOUD = 2;
    public static final int YOUTUBE_IMPORT = 3;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "cover")
    private String cover;
    @SerializedName(value = "cat_type")
    private int catType;
    @SerializedName(value = "client_mo_id")
    private long clientMoId;
    @SerializedName(value = "mo_id")
    @Expose
    private long moId;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "sort")
    private long sort;
    /**
     * transient keeps the selection out of Java serialization and Gson. It is not parcelled
     * either, so it comes back false after unparceling.
     */
    private transient boolean selected;

    @Override
    public String getOnlineAddress() {
        return url;
    }

    @Override
    public void setMusicCount(int musicCount) {
        //not support
    }

    @Override
    public int getMusicCount() {
        // The track count is not kept for this type, so -1 is returned and setMusicCount ignores
        // its argument.
        return -1;
    }

    @Override
    public void setPlayListOrder(long sort) {
        this.sort = sort;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        try {
            // catType is used as an array index. An out-of-range value such as 7 or -1 throws
            // ArrayIndexOutOfBoundsException, which is caught here and mapped to LOCAL.
            return OnlinePlayList.OnlinePlayListType.values()[catType];
        } catch (Exception e) {
            return OnlinePlayList.OnlinePlayListType.LOCAL;
        }
    }

    @Override
    public int getLikesCount() {
        return -1;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return name;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getItemType() {
        // Item type 2 is the same value the other playlist classes here return to the multi-item
        // adapter.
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

    @Override
    public boolean equals(Object obj) {
        // Equality crosses classes: a CloudOnlinePlayList with url "abc" equals a YouTubePlayList
        // whose playListId is "abc". TextUtils.equals also treats two null addresses as equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String address = getOnlineAddress();
        // Hashes the same address that equals compares, with a null address hashing to 0, so equal
        // objects share a hash.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Prefixes the type name, so catType 1 (if YOUTUBE is ordinal 1) with url "x" gives a
        // value like "YOUTUBEx"; a null url yields "...null".
        return getPlayListType().name() + getOnlineAddress();
    }

    /**
     * Reads name, cover, catType, sort, url, moId, clientMoId, which is exactly the order
     * writeToParcel writes them.
     */
    protected CloudOnlinePlayList(Parcel in) {
        name = in.readString();
        cover = in.readString();
        catType = in.readInt();
        sort = in.readLong();
        url = in.readString();
        moId = in.readLong();
        clientMoId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(catType);
        dest.writeLong(sort);
        dest.writeString(url);
        dest.writeLong(moId);
        dest.writeLong(clientMoId);
    }

    public static final Creator<CloudOnlinePlayList> CREATOR = new Creator<CloudOnlinePlayList>() {
        @Override
        public CloudOnlinePlayList createFromParcel(Parcel in) {
            return new CloudOnlinePlayList(in);
        }

        @Override
        public CloudOnlinePlayList[] newArray(int size) {
            return new CloudOnlinePlayList[size];
        }
    };

}
