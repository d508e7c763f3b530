/*
 * One page of Gson-parsed track results with a link to the next page; hasNextPage is true exactly
 * when next_href was present and not null.
 */
package free.music.lite.offline.music.soundcloud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackPage implements Serializable {
    @SerializedName("collection")
    public List<Track> collection;
    @SerializedName("next_href")
    public String nextHref;

    public boolean hasNextPage() {
        return nextHref != null;
    }
}
