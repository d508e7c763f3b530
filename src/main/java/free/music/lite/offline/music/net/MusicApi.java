/*
 * Declares the backend endpoints as Retrofit methods that each return an rx Observable, and no
 * request is sent until that Observable is subscribed. The full URL depends on which ApiClients
 * client creates the proxy. The @Headers Cache-Control values only matter on clients that have a
 * disk cache, where they set how many seconds a response counts as fresh.
 */
package free.music.lite.offline.music.net;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;


import free.music.lite.offline.music.dao.entity.CustomizedMusicList;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.data.CustomClass;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.data.RateConfig;
import free.music.lite.offline.music.family.apps.RecommendList;
import free.music.lite.offline.music.net.model.AdListResponse;
import free.music.lite.offline.music.net.model.AdRateConfig;
import free.music.lite.offline.music.net.model.AppUpdateInfo;
import free.music.lite.offline.music.net.model.DownloadResponse;
import free.music.lite.offline.music.net.model.FreezeTimeConfig;
import free.music.lite.offline.music.net.model.GenericResponse;
import free.music.lite.offline.music.net.model.IpModel;
import free.music.lite.offline.music.net.model.MusicConfig;
import free.music.lite.offline.music.net.model.PagedResponse;
import free.music.lite.offline.music.net.model.ResultResponse;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The api set of the music backend.
 *
 */
public interface MusicApi {

    /**
     * A max-age of 7200 s keeps ad slot lists fresh for two hours.
     */
    @GET("spread/seat/freemusiclite/new")
    @Headers("Cache-Control: max-age=7200")
    Observable<AdListResponse> getSpreadSeat(@Query("app_id") String us, @Query("app_version_code") int uv,
                                                      @Query("app_version_name") String uvn, @Query("api_version") int sversion);

    /**
     * Results are paged by page and page_size and stay fresh for only 60 s, the same as the other
     * singer lists.
     */
    @GET("music/singer/record_list")
    @Headers("Cache-Control: max-age=60")
    Observable<GenericResponse<ArrayList<OnlineArtistAlbum>>> getArtistAlbums(@Query("at_id") int id,
                                                                                 @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 86400 s is one day.
     */
    @GET("music/musiclist")
    @Headers("Cache-Control: max-age=86400")
    Observable<OnlineMusicBean> getOnlineMusic(@Query("version") int version, @Query("l") String l);

    @GET("music/singer/singer_list")
    @Headers("Cache-Control: max-age=60")
    Observable<GenericResponse<ArrayList<OnlineArtist>>> getArtists(@Query("page") int page,
                                                                        @Query("page_size") int page_size);

    /**
     * 259200 s is three days, the longest lifetime declared in this interface.
     */
    @GET("music/custom_song")
    @Headers("Cache-Control: max-age=259200")
    Observable<GenericResponse<ArrayList<CustomizedMusicList>>> getCustomVideos(@Query("classes") String classes,
                                                                                         @Query("version") int version);

    @GET("sm/likeMusic")
    Observable<GenericResponse<Boolean>> getLikeMusic(@Query("version") int version,
                                                            @Query("organic") int organic, @Query("cid") int cid);

    @GET("sheild/music")
    Observable<GenericResponse<MusicConfig>> getShieldConfig();

    @GET("sm/singer/song_list")
    @Headers("Cache-Control: max-age=60")
    Observable<GenericResponse<ArrayList<String>>> getSingerSongs(@Query("at_id") int id,
                                                                        @Query("page") int page, @Query("page_size") int pageSize);

    @GET("apps/music")
    Observable<GenericResponse<List<String>>> getAppMusicList();

    @GET("ratings/music")
    Observable<GenericResponse<RateConfig>> getRatingsByIp(@Query("ip") String ip);

    /**
     * 1000 s is about 17 minutes.
     */
    @GET("music/custom_category")
    @Headers("Cache-Control: max-age=1000")
    Observable<GenericResponse<ArrayList<CustomClass>>> getCustomizedMusic(@Query("l") String l,
                                                                                      @Query("version") int version);

    @GET("update/music")
    Observable<GenericResponse<AppUpdateInfo>> getUpdateInfo(@Query("version") int versionCode);

    /**
     * The data and down_data fields of the DownloadResponse both decode into an AdRateConfig.
     */
    @GET("control/music")
    Observable<DownloadResponse<AdRateConfig, AdRateConfig>> getControlConfig(@Query("app_version_code") int versionCode);

    @GET("isInIplibMusic")
    Observable<ResultResponse> checkInIplib();

    @GET("freeze/music")
    Observable<GenericResponse<FreezeTimeConfig>> getFreezeConfig(@Query("version") int versionCode);

    @GET("sm/play_jump_shield")
    Observable<GenericResponse<Boolean>> setPlayJumpShield(@Query("protect") int protect);

    @GET("store/music")
    Observable<GenericResponse<RecommendList>> getFamilyApps(@Query("version") int versionCode);

    @GET("country/code/info")
    Observable<IpModel> getCountryCodeInfo(@Query("version") int versionCode);


    /**
     * A POST and a GET share this path, and OkHttp's cache stores only GET responses, so only
     * getPlayListVideoIds can be answered from cache.
     */
    @POST("music/on_song_local_list")
    Observable<PagedResponse<Object>> getPlayListCount(@Query("music_id") long musicId);

    /**
     * 21600 s is six hours.
     */
    @GET("music/on_song_local_list")
    @Headers("Cache-Control: max-age=21600")
    Observable<PagedResponse<List<String>>> getPlayListVideoIds(@Query("music_id") long musicId);
}
