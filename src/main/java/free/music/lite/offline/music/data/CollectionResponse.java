package free.music.lite.offline.music.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SoundCloud's answer to a playlist search.
 */
public class CollectionResponse {
    @SerializedName("collection")
    public List<SoundCloudPlayList> collection;
}
