package free.music.lite.offline.music.net;

import e.c.f_2;
import e.c.k;
import e.c.o;
import e.c.t;

import f.e_2;

import com.free.music.lite.business.network.response.ApiResponse;

import free.music.lite.offline.music.dao.entity.CustomizedMusicList;
import free.music.lite.offline.music.data.Artist2;
import free.music.lite.offline.music.data.CustomClass;
import free.music.lite.offline.music.data.OnlineArtistAlbum;
import free.music.lite.offline.music.data.RateConfig;
import free.music.lite.offline.music.family.recommend.RecommendList;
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

    @f_2(a = "spread/seat/freemusiclite/new")
    @k(a = "Cache-Control: max-age=7200")
    e_2<AdListResponse> getSpreadSeat(@t(a = "app_id") String us, @t(a = "app_version_code") int uv,
                                                      @t(a = "app_version_name") String uvn, @t(a = "api_version") int sversion);

    @f_2(a = "music/singer/record_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<OnlineArtistAlbum>>> getSingerAlbums(@t(a = "at_id") int id,
                                                                                 @t(a = "page") int page, @t(a = "page_size") int pageSize);

    @f_2(a = "music/musiclist")
    @k(a = "Cache-Control: max-age=86400")
    e_2<OnlineMusicBean> getMusicList(@t(a = "version") int version, @t(a = "l") String l);

    @f_2(a = "music/singer/singer_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<Artist2>>> getSingerList(@t(a = "page") int page,
                                                                        @t(a = "page_size") int page_size);

    @f_2(a = "music/custom_song")
    @k(a = "Cache-Control: max-age=259200")
    e_2<GenericResponse<ArrayList<CustomizedMusicList>>> getCustomSongs(@t(a = "classes") String classes,
                                                                                         @t(a = "version") int version);

    @f_2(a = "sm/likeMusic")
    e_2<ApiResponse<Boolean>> getLikeMusic(@t(a = "version") int version,
                                                            @t(a = "organic") int organic, @t(a = "cid") int cid);

    @f_2(a = "sheild/music")
    e_2<ApiResponse<MusicConfig>> getShieldConfig();

    @f_2(a = "sm/singer/song_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<String>>> getSingerSongs(@t(a = "at_id") int id,
                                                                        @t(a = "page") int page, @t(a = "page_size") int pageSize);

    @f_2(a = "apps/music")
    e_2<ApiResponse<List<String>>> getAppMusicList();

    @f_2(a = "ratings/music")
    e_2<ApiResponse<RateConfig>> getRatingsByIp(@t(a = "ip") String ip);

    @f_2(a = "music/custom_category")
    @k(a = "Cache-Control: max-age=1000")
    e_2<GenericResponse<ArrayList<CustomClass>>> getCustomCategories(@t(a = "l") String l,
                                                                                      @t(a = "version") int version);

    @f_2(a = "update/music")
    e_2<ApiResponse<AppUpdateInfo>> getUpdateInfo(@t(a = "version") int versionCode);

    @f_2(a = "control/music")
    e_2<DownloadResponse<AdRateConfig, AdRateConfig>> getControlConfig(@t(a = "app_version_code") int versionCode);

    @f_2(a = "isInIplibMusic")
    e_2<ResultResponse> checkInIplib();

    @f_2(a = "freeze/music")
    e_2<ApiResponse<FreezeTimeConfig>> getFreezeConfig(@t(a = "version") int versionCode);

    @f_2(a = "sm/play_jump_shield")
    e_2<ApiResponse<Boolean>> setPlayJumpShield(@t(a = "protect") int protect);

    @f_2(a = "store/music")
    e_2<ApiResponse<RecommendList>> getStoreMusic(@t(a = "version") int versionCode);

    @f_2(a = "country/code/info")
    e_2<IpModel> getCountryCodeInfo(@t(a = "version") int versionCode);


    @o(a = "music/on_song_local_list")
    e_2<PagedResponse<Object>> postLocalSongList(@t(a = "music_id") long musicId);

    @f_2(a = "music/on_song_local_list")
    @k(a = "Cache-Control: max-age=21600")
    e_2<PagedResponse<List<String>>> getOnSongLocalList(@t(a = "music_id") long musicId);
}
