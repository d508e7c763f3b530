/*
 * Builds Retrofit proxies of MusicApi on first use and keeps each one for the rest of the process.
 * Each proxy gets its own OkHttpClient with 15-second read and connect timeouts, and
 * HeaderInterceptor runs first on every request. The variants differ in base URL, converter,
 * logging level and caching. getCachedApi and getOfflineCachedApi write to one shared 10 MiB disk
 * cache, and the offline variant also runs CacheInterceptor so that stored answers can be served
 * without a connection. All getters are synchronized on the class, so concurrent first calls build
 * a single instance, and the Context from the first call is the one kept.
 */
package free.music.lite.offline.music.net;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.free.music.lite.business.network.JsonConverters;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import free.music.lite.offline.music.config.HostConfig;
import free.music.lite.offline.music.net.interceptor.HeaderInterceptor;
import free.music.lite.offline.music.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClients {

    /**
     * Each field stays null until its getter first runs and is never reset afterwards, so a later
     * change to the HostConfig roots does not reach a client that is already built.
     */
    private static MusicApi cachedApi;
    private static MusicApi topDomainApi;
    private static MusicApi offlineCachedApi;
    private static MusicApi plainApi;
    private static MusicApi basicApi;
    // The cached and offline cached APIs share this one cache: OkHttp allows one Cache per directory.
    private static Cache requestCache;

    /**
     * Creates the cache only once, with a limit of 10 * 1024 * 1024 = 10,485,760 bytes. The
     * getters call this while holding the same class lock, which is reentrant.
     */
    private static synchronized Cache getRequestCache(Context context) {
        if (requestCache == null) {
            requestCache = new Cache(new File(context.getCacheDir(), "/soundmusic/request/"),
                    10 * 1024 * 1024);
        }
        return requestCache;
    }

    /**
     * BASIC logging records request and response lines. With the disk cache attached, freshness
     * follows the response headers and the Cache-Control values that MusicApi methods add to
     * requests.
     */
    public static synchronized MusicApi getCachedApi(Context context) {
        if (cachedApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .cache(getRequestCache(context))
                    .build();
            cachedApi = new Retrofit.Builder()
                    .addConverterFactory(JsonConverters.create())
                    .baseUrl(HostConfig.getApiRoot() + "api/freemusiclite/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(MusicApi.class);
        }

        return cachedApi;
    }

    /**
     * This client has no disk cache, so the Cache-Control values on MusicApi methods have no local
     * effect here.
     */
    public static synchronized MusicApi getTopDomainApi() {
        if (topDomainApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();
            topDomainApi = new Retrofit.Builder()
                    .addConverterFactory(JsonConverters.create())
                    .baseUrl(HostConfig.getMirrorRoot())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(MusicApi.class);
        }

        return topDomainApi;
    }

    /**
     * This client logs nothing and decodes with a plain GsonConverterFactory instead of
     * JsonConverters.
     */
    public static synchronized MusicApi getOfflineCachedApi(Context context) {
        if (offlineCachedApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new CacheInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor(context))
                    .cache(getRequestCache(context))
                    .build();
            offlineCachedApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(HostConfig.getApiRoot())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(MusicApi.class);
        }

        return offlineCachedApi;
    }

    /**
     * This client is uncached, unlogged and uses the plain root. getBasicApi builds an identical
     * client in a separate field, so the two getters never share a client object or its connection
     * pool.
     */
    public static synchronized MusicApi getPlainApi() {
        if (plainApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();
            plainApi = new Retrofit.Builder()
                    .addConverterFactory(JsonConverters.create())
                    .baseUrl(HostConfig.getApiRoot())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(MusicApi.class);
        }

        return plainApi;
    }

    public static synchronized MusicApi getBasicApi() {
        if (basicApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();
            basicApi = new Retrofit.Builder()
                    .addConverterFactory(JsonConverters.create())
                    .baseUrl(HostConfig.getApiRoot())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(MusicApi.class);
        }

        return basicApi;
    }

    /**
     * Serves cached responses while offline and rewrites the response cache headers.
     */
    private static class CacheInterceptor implements Interceptor {

        /**
         * This is the Context that was passed to the first getOfflineCachedApi call, and it is
         * checked for connectivity on every request.
         */
        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // When offline, the request is limited to cached data that is at most 604800 s (7
            // days) stale. If no entry qualifies, OkHttp answers with a synthetic 504 and does not
            // go to the network.
            if (!NetworkUtils.isConnected(context)) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                CacheControl cacheControl = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(604800, TimeUnit.SECONDS)
                        .build();
                // This rebuild replaces the FORCE_CACHE directive set just above, so the chain
                // sees onlyIfCached with max-stale.
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }

            Response response = chain.proceed(request);
            String cacheControl2 = request.cacheControl().toString();
            return !TextUtils.isEmpty(cacheControl2) ? response.newBuilder()
                    .header("Cache-Control", cacheControl2)
                    .removeHeader("Pragma")
                    .build() : response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=86400")
                    .build();
        }
    }
}
