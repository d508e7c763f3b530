package free.music.lite.offline.music.soundcloud;

import e.c.f_2;
import e.c.s;
import e.c.t;

import f.e_2;

import free.music.lite.offline.music.data.CollectionResponse;
import free.music.lite.offline.music.data.SoundCloudPlayList;
import free.music.lite.offline.music.soundcloud.model.TrackPage;

/**
 * Every path carries client_id in its query string, and the remaining arguments are appended as
 * query parameters.
 */
public interface SoundCloudService {
    /**
     * limit and offset select the window of results. TrackPage.hasNextPage reads next_href from
     * this response.
     */
    @f_2(a = "/search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<TrackPage> searchTracks(@t(a = "linked_partitioning") int linkedPartitioning, @t(a = "q") String query, @t(a = "limit") int limit, @t(a = "offset") int offset);

    /**
     * playlistId is substituted into the path as a segment, so it must not contain a slash.
     */
    @f_2(a = "/playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<TrackPage> getPlaylistTracks(@s(a = "playlistId") String playlistId, @t(a = "linked_partitioning") int linkedPartitioning, @t(a = "limit") int limit, @t(a = "offset") int offset);

    @f_2(a = "/search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<CollectionResponse> searchPlaylists(@t(a = "linked_partitioning") int linkedPartitioning, @t(a = "q") String query, @t(a = "limit") int limit, @t(a = "offset") int offset);

    /**
     * Returns a single playlist rather than a track page, but takes the same paging parameters.
     */
    @f_2(a = "/playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<SoundCloudPlayList> getPlaylist(@s(a = "playlistId") String playlistId, @t(a = "linked_partitioning") int linkedPartitioning, @t(a = "limit") int limit, @t(a = "offset") int offset);
}
