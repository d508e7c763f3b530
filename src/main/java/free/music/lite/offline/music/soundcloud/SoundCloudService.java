/*
 * Declares the SoundCloud HTTP calls as a Retrofit interface, with a fixed client_id query
 * parameter on every path. Each method returns an Observable whose request runs only when
 * something subscribes, and each takes limit, offset and linked_partitioning, which are passed
 * through unchanged.
 */
package free.music.lite.offline.music.soundcloud;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

import free.music.lite.offline.music.data.CollectionResponse;
import free.music.lite.offline.music.data.SoundCloudPlayList;
import free.music.lite.offline.music.soundcloud.model.TrackPage;

public interface SoundCloudService {
    /**
     * These paths start with "/", so Retrofit resolves them against the host root of the base URL
     * and drops any path segment the base URL carries.
     */
    @GET("/search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> searchTracks(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String query, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> getPlayListTracks(@Path("playlistId") String playlistId, @Query("linked_partitioning") int linkedPartitioning, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<CollectionResponse> searchPlayLists(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String query, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<SoundCloudPlayList> getPlayList(@Path("playlistId") String playlistId, @Query("linked_partitioning") int linkedPartitioning, @Query("limit") int limit, @Query("offset") int offset);
}
