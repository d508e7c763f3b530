/*
 * Declares the artist info lookup as a Retrofit GET on the relative path 2.0. The method, API key,
 * artist and format are sent as query parameters, and the parsed response is emitted as an
 * Observable.
 */
package free.music.lite.offline.music.lastfm;

import free.music.lite.offline.music.lastfm.model.ArtistInfoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface LastFmApi {

    @GET("2.0")
    Observable<ArtistInfoResponse> getArtistInfo(@Query("method") String method,
                                                   @Query("api_key") String api_key,
                                                   @Query("artist") String artist,
                                                   @Query("format") String format);

}
