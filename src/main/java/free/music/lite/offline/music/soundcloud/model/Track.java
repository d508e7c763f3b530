/*
 * Gson-mapped SoundCloud track that presents its JSON fields to the app as a MusicEntity: title,
 * artist from the nested User, cover URL, playable path and a local download path. A missing
 * stream URL is built from the id and then stored in the field. Only title, duration, stream URL,
 * artwork and user go into a parcel, so id, view count, album and artist come back empty after
 * unparcelling.
 */
package free.music.lite.offline.music.soundcloud.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.config.HostConfig;
import free.music.lite.offline.music.dao.entity.Album;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.enums.ImageSize;
import free.music.lite.offline.music.like.queue.DownloadManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.util.DownloadPathUtils;

import java.io.File;

public class Track implements MusicEntity {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private int duration;
    @SerializedName("playback_count")
    private long viewCount;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("artwork_url")
    private String artworkUrl;
    private Album album;
    private Artist artist;
    private User user;
    /**
     * Marked transient so Gson never reads or writes the UI selection state.
     */
    public transient boolean isSelected;
    private transient int downloadId;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the two orders must match.
     * The id and viewCount fields stay 0 here.
     */
    protected Track(Parcel in) {
        title = in.readString();
        duration = in.readInt();
        streamUrl = in.readString();
        artworkUrl = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };


    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.SOUND_CLOUD;
    }

    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public String getShowTitle() {
        return title;
    }

    @Override
    public String getAvatarPath() {
        return getCoverUrl();
    }

    @Override
    public String getArtistName() {
        User user = getUser();
        // A null user gives "<unknown>", the same text User.getDisplayName returns for an empty
        // name.
        return user == null ? "<unknown>" : user.getDisplayName();
    }



    @Override
    public String getCoverPath() {
        return getAvatarPath();
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public void setSelect(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }


    public String getLocalPath() {
        // Builds the path from the download directory plus the sanitized "<title>.mp3". For
        // example, the title "AC/DC" becomes "AC/DC.mp3" and then "AC_DC.mp3". The trim acts only
        // on the whole name, and a null title yields "null.mp3".
        return DownloadPathUtils.getDownloadPath() + toFileName((getShowTitle() + ".mp3").trim());
    }

    private static String toFileName(String name) {
        // Turns both slash kinds into underscores, so a title cannot add directory levels to the
        // path.
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    public boolean isDownloaded() {
        // Both checks must hold: the path must be registered with the download manager, and the
        // file must still exist on disk.
        return ((DownloadManager) LikeManager.getInstance()).isLiked(getLocalPath()) && new File(getLocalPath()).exists();
    }

    @Override
    public String getPath() {
        return getStreamUrl();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getViewCount() {
        return viewCount;
    }

    public String getStreamUrl() {
        if (TextUtils.isEmpty(streamUrl)) {
            // For example, id 123 yields "<stream root>/tracks/123/stream". The URL is stored, so
            // later calls and parcelling reuse it.
            streamUrl = HostConfig.getSoundCloudStreamRoot() + "/tracks/" + id + "/stream";
        }
        return streamUrl;
    }

    public String getCoverUrl() {
        if (TextUtils.isEmpty(artworkUrl)) {
            return "";
        }
        // Swaps the LARGE size token for the T500X500 token to request a larger image. URLs
        // without the token are returned as they are, and a missing URL gives "".
        if (artworkUrl.contains(ImageSize.LARGE.toString())) {
            return artworkUrl.replace(ImageSize.LARGE.toString(), ImageSize.T500X500.toString());
        }
        return artworkUrl;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(duration);
        // Fills streamUrl before writing, so the parcel carries the id-based URL even though the
        // id itself is not written.
        if (TextUtils.isEmpty(streamUrl)) {
            streamUrl = getStreamUrl();
        }
        dest.writeString(streamUrl);
        dest.writeString(artworkUrl);
        dest.writeParcelable(user, flags);
    }
}
