/*
 * Holds an artist album parsed from JSON by Gson and treated as a YouTube-type online playlist.
 * Its playlistId is the online address, which drives equals, hashCode and the playing-list id, so
 * it equals any IOnlinePlayList with the same address. Selection is kept only in memory. The
 * Parcel constructor and writeToParcel must handle the five fields in the same order.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;

import java.io.Serializable;

public class OnlineArtistAlbum implements IOnlinePlayList, Serializable {
    @SerializedName(value = "playlist_id")
    private String playlistId;
    @SerializedName(value = "music_count")
    private int musicCount;
    @SerializedName(value = "pub_datetime")
    private String pubDateTime;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "cover_url")
    private String coverUrl;
    /**
     * transient keeps selection out of Java serialization and Gson. It is not parcelled, so it
     * resets to false on unparceling.
     */
    private transient boolean isSelect;

    @Override
    public String getDisPlayNameLiteMethod() {
        return name;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        // The type is fixed to YOUTUBE whatever the album's source, so the playing-list id always
        // starts with "YOUTUBE".
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return coverUrl;
    }

    @Override
    public void setDisPlayCover(String cover) {
        coverUrl = cover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int count) {
        musicCount = count;
    }

    @Override
    public void setPlayListOrder(long order) {
        // nothing
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelect = selected;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Built on every call and not cached: playlistId "PL1" gives "YOUTUBEPL1".
        return getPlayListType().name() + playlistId;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    public String getPubDateTime() {
        return pubDateTime;
    }

    @Override
    public int getItemType() {
        // Same item type 2 as the other playlist classes for the multi-item adapter.
        return 2;
    }

    @Override
    public String getOnlineAddress() {
        return playlistId;
    }

    /**
     * Order is playlistId, musicCount, pubDateTime, name, coverUrl, matching writeToParcel.
     */
    protected OnlineArtistAlbum(Parcel in) {
        playlistId = in.readString();
        musicCount = in.readInt();
        pubDateTime = in.readString();
        name = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistId);
        dest.writeInt(musicCount);
        dest.writeString(pubDateTime);
        dest.writeString(name);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtistAlbum> CREATOR = new Creator<OnlineArtistAlbum>() {
        @Override
        public OnlineArtistAlbum createFromParcel(Parcel in) {
            return new OnlineArtistAlbum(in);
        }

        @Override
        public OnlineArtistAlbum[] newArray(int size) {
            return new OnlineArtistAlbum[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Matches any IOnlinePlayList whose address equals playlistId, including instances of
        // other classes; two null addresses are equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String address = getOnlineAddress();
        // Uses the same address as equals, with null hashing to 0, so the equals/hashCode contract
        // holds.
        return address == null ? 0 : address.hashCode();
    }
}
