/*
 * Holds a YouTube playlist built through setters and shown in playlist lists as an online
 * playlist. playListId is the online address that equals and hashCode compare, and it also forms
 * the cached playing-list id. Likes are always 0, and selection and ordering calls have no effect.
 * The Parcel constructor and writeToParcel must handle the four fields in the same order.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.text.TextUtils;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;

public class YouTubePlayList implements IOnlinePlayList {
    private String playListId;
    private String title;
    private String cover;
    private int musicCount;
    /**
     * Caches the value from getPlayingListIdLiteMethod. It is transient and not parcelled, so it
     * is rebuilt when first requested after unparceling.
     */
    private transient String playingListId;

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return title;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;

    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return getCover();
    }

    public String getCover() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.cover = cover;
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
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        // nothing
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Computed once: "YOUTUBE" + playListId, for example "YOUTUBEPL1". Because it is cached,
        // calling it before setPlayListId fixes it as "YOUTUBEnull", and later setPlayListId calls
        // do not change it.
        if (playingListId == null) {
            playingListId = getPlayListType().name() + playListId;
        }

        return playingListId;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public YouTubePlayList() {
    }

    /**
     * Reads playListId, title, cover, musicCount in the same order writeToParcel writes them.
     */
    protected YouTubePlayList(Parcel in) {
        playListId = in.readString();
        title = in.readString();
        cover = in.readString();
        musicCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playListId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(musicCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YouTubePlayList> CREATOR = new Creator<YouTubePlayList>() {
        @Override
        public YouTubePlayList createFromParcel(Parcel in) {
            return new YouTubePlayList(in);
        }

        @Override
        public YouTubePlayList[] newArray(int size) {
            return new YouTubePlayList[size];
        }
    };

    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            // Matches any IOnlinePlayList with the same address, including other classes; two null
            // addresses count as equal.
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same address that equals compares, with null hashing to 0.
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }
}
