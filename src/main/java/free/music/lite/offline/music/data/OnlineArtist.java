package free.music.lite.offline.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An online singer from the singer list.
 */
public class OnlineArtist implements Serializable {
    @SerializedName("at_id")
    private int artistId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;

    public int getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The playing-list id of this singer's songs, the same id ArtistMusicQueue plays them under.
     */
    public String getStorageKey() {
        return IPlayList.ONLINE_ARTIST_LIST_ID + artistId;
    }
}
