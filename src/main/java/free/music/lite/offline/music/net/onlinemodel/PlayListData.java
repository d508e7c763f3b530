/*
 * Models a feed playlist as an IOnlinePlayList. Gson fills the id, title, id list and count, and
 * the cover is set later through setDisPlayCover. Identity rests on the service id:
 * getOnlineAddress returns it, and equals and hashCode both use that address, so two entries with
 * the same id count as equal. writeToParcel and the Parcel constructor handle title, serviceId,
 * ids, count and cover in one fixed order. playingListId and isSelected are transient, so Gson
 * skips them, and they are not parceled either.
 */
package free.music.lite.offline.music.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.StringHashComparator;

import java.util.ArrayList;
import java.util.Collections;

public class PlayListData implements IOnlinePlayList, Cloneable {
    @SerializedName("id")
    private String serviceId;
    @SerializedName("title")
    private String title;
    /**
     * not init from net
     */
    private String cover;

    @SerializedName("playlist_id")
    private ArrayList<String> videoId;

    @SerializedName("count")
    private int musicCount;

    /**
     * Filled lazily, and only once, by getPlayingListIdLiteMethod.
     */
    private transient String playingListId;

    private transient boolean isSelected;

    /**
     * Forwards to copy, so no CloneNotSupportedException reaches the caller; the result is a
     * shallow copy that shares the id list, or this same object if cloning fails.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public PlayListData() {
    }

    /**
     * CustomizedSecondType calls this with an empty title, null ids and the local custom service
     * id; musicCount stays 0 and cover stays null.
     */
    public PlayListData(String title, ArrayList<String> videoId, String serviceId) {
        this.title = title;
        this.videoId = videoId;
        this.serviceId = serviceId;

    }

    /**
     * Must match the write order in writeToParcel: title, serviceId, ids, count, cover.
     */
    protected PlayListData(Parcel in) {
        title = in.readString();
        serviceId = in.readString();
        videoId = in.createStringArrayList();
        musicCount = in.readInt();
        cover = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(serviceId);
        dest.writeStringList(videoId);
        dest.writeInt(musicCount);
        dest.writeString(cover);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Trims the id list in place, keeping its first 50 entries, then sorts it with
     * StringHashComparator and returns the list text without its brackets. The ids come out joined
     * by a comma and a space, so two ids x and y give "x, y" in comparator order. A null or empty
     * list gives an empty string.
     */
    public String getVideoIdsText() {
        String strVideoIds;
        if (videoId == null || videoId.size() <= 0) {
            strVideoIds = "";
        } else {
            //1.keep at most 50 ids and sort them.
            try {
                if (videoId.size() > 50) {
                    // Removes the last element size minus 50 times; for example, 53 ids loop 3
                    // times and leave indexes 0 to 49.
                    for (int i = videoId.size() - 50; i > 0; i--) {
                        videoId.remove(videoId.size() - 1);
                    }
                }
                // If trimming or sorting throws, the exception is ignored and the list is joined
                // in its current order.
                Collections.sort(videoId, StringHashComparator.instance);
            } catch (Exception ignored) {
            }
            //2.join the ids without the list brackets.
            strVideoIds = videoId.toString();
            try {
                // ArrayList.toString wraps the elements in brackets, so cutting the first and last
                // character leaves only the joined ids.
                if (strVideoIds.startsWith("[") && strVideoIds.endsWith("]")) {
                    strVideoIds = strVideoIds.substring(1, strVideoIds.length() - 1);
                }
            } catch (Exception ignored) {
            }

        }
        return strVideoIds;
    }

    public String getServiceId() {
        return serviceId;
    }


    @Override
    public String getDisPlayNameLiteMethod() {
        return getTitle();
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return this.cover;
    }

    @Override
    public void setDisPlayCover(String coverString) {
        this.cover = coverString;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public boolean equals(Object obj) {
        // Any IOnlinePlayList with the same online address is equal, even one of another class;
        // TextUtils.equals treats two null addresses as equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(this.getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        // Objects that are not IOnlinePlayList fall back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same address that equals compares, so equal entries get equal hashes; a null
        // address hashes to 0.
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setSelected(boolean isSel) {
        this.isSelected = isSel;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Built on first call as the LOCAL enum name followed by the service id, so service id 7
        // gives "LOCAL7", and cached after that.
        if (null == playingListId) {
            playingListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + this.serviceId;
        }
        return playingListId;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public String getOnlineAddress() {
        return this.getServiceId();
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.LOCAL;
    }

    @Override
    public void setPlayListOrder(long order) {

    }

    /**
     * Object.clone makes a field-by-field copy; if that fails, the method returns this, so callers
     * may get back the same instance rather than a new one.
     */
    public PlayListData copy() {
        PlayListData item = null;
        try {
            item = (PlayListData) super.clone();
        } catch (ClassCastException | CloneNotSupportedException e) {
            item = this;
        }
        return item;
    }

    public static final Parcelable.Creator<PlayListData> CREATOR = new Parcelable.Creator() {
        public PlayListData readPlayListFromParcel(Parcel parcel) {
            return new PlayListData(parcel);
        }

        public PlayListData[] newPlayListArray(int size) {
            return new PlayListData[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readPlayListFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newPlayListArray(size);
        }
    };
}
