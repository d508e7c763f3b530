/*
 * Holds a SoundCloud playlist parsed from JSON by Gson, with its tracks and likes count. The
 * numeric id, as a string, is the online address that equals and hashCode compare, and it also
 * forms the cached playing-list id. When no artwork URL is present, the cover is taken lazily from
 * the tracks. Selection and ordering calls have no effect.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.soundcloud.model.Track;
import free.music.lite.offline.music.soundcloud.model.User;

import java.util.List;

public class SoundCloudPlayList implements IOnlinePlayList {
    @SerializedName(value = "id")
    private long id;
    @SerializedName(value = "track_count")
    private int trackCount;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "artwork_url")
    private String artworkUrl;
    /**
     * Has no SerializedName, so Gson matches the JSON key "user". It is not written to the parcel,
     * so it is null after unparceling.
     */
    private User user;
    @SerializedName(value = "tracks")
    private List<Track> tracks;
    @SerializedName(value = "likes_count")
    private int likesCount;
    /**
     * Caches the value from getPlayingListIdLiteMethod. It is transient and not parcelled, so it
     * is rebuilt after deserialization.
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
        return OnlinePlayList.OnlinePlayListType.SOUND_CLOUD;
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return getArtworkUrl();
    }

    /**
     * If artworkUrl is empty, scans the tracks in order and keeps the first non-empty cover. That
     * value is stored in artworkUrl, so later calls skip the loop. If no track has a cover, the
     * field stays empty and the scan repeats on each call.
     */
    public String getArtworkUrl() {
        if (TextUtils.isEmpty(artworkUrl)) {
            if (tracks != null && tracks.size() > 0) {
                for (Track track : tracks) {
                    String cover = track.getCoverUrl();
                    if (!TextUtils.isEmpty(cover)) {
                        artworkUrl = cover;
                        break;
                    }
                }
            }
        }

        return artworkUrl;
    }

    @Override
    public void setDisPlayCover(String cover) {
        artworkUrl = cover;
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

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public int getMusicCount() {
        return trackCount;
    }

    @Override
    public void setMusicCount(int count) {
        trackCount = count;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Computed once and then reused. Calling it before id is set (for example after the no-arg
        // constructor) freezes the value as "SOUND_CLOUD0".
        if (playingListId == null) {
            playingListId = getPlayListType().name() + id;
        }

        return playingListId;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public String getOnlineAddress() {
        // The long id as text, for example 123 becomes "123". A default id of 0 gives "0", so such
        // instances all compare equal.
        return String.valueOf(id);
    }

    public SoundCloudPlayList() {
    }

    /**
     * Reads id, trackCount, title, likesCount, artworkUrl, tracks in writeToParcel's order. user
     * and playingListId are not part of the parcel.
     */
    protected SoundCloudPlayList(Parcel in) {
        id = in.readLong();
        trackCount = in.readInt();
        title = in.readString();
        likesCount = in.readInt();
        artworkUrl = in.readString();
        // Rebuilt with Track.CREATOR to pair with writeTypedList on the writing side.
        tracks = in.createTypedArrayList(Track.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(trackCount);
        dest.writeString(title);
        dest.writeInt(likesCount);
        dest.writeString(artworkUrl);
        dest.writeTypedList(tracks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoundCloudPlayList> CREATOR = new Creator<SoundCloudPlayList>() {
        @Override
        public SoundCloudPlayList createFromParcel(Parcel in) {
            return new SoundCloudPlayList(in);
        }

        @Override
        public SoundCloudPlayList[] newArray(int size) {
            return new SoundCloudPlayList[size];
        }
    };
}
