package free.music.lite.offline.music.soundcloud.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

public class TrackPage implements Serializable {
    @c_2(a = "collection")
    public List<Track> collection;
    @c_2(a = "next_href")
    public String nextHref;

    /**
     * Only null ends paging. An empty next_href still counts as another page.
     */
    public boolean hasNextPage() {
        return nextHref != null;
    }
}
