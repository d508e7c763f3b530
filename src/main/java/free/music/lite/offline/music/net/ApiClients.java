package free.music.lite.offline.music.net;

import android.content.Context;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.c_2;
import b.d_2;
import b.u;
import b.x;

import com.free.music.lite.business.network.JsonConverters;

import e.a.a.i;
import e.n;

import free.music.lite.offline.music.net.interceptor.HeaderInterceptor;
import free.music.lite.offline.music.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClients {

    private static MusicApi cachedApi;
    private static MusicApi topDomainApi;
    private static MusicApi offlineCachedApi;
    private static MusicApi plainApi;
    private static MusicApi basicApi;

    public static synchronized MusicApi getCachedApi(Context context) {
        if (cachedApi == null) {
            x okHttpClient = new x.a_2()
                    .b(15L, TimeUnit.SECONDS)
                    .a(15L, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor())
                    .a(new b.b.a_2()
                            .a(b.b.a_2.a_3.BASIC))
                    .a(new c_2(new File(context.getCacheDir(), "/soundmusic/request/"),
                            10 * 1024 * 1024))
                    .a();
            cachedApi = new n.a_2()
                    .a(JsonConverters.create())
                    .a("http://www.music-api.example/api/freemusiclite/")
                    .a(i.a())
                    .a(okHttpClient)
                    .a()
                    .a(MusicApi.class);
        }

        return cachedApi;
    }

    public static synchronized MusicApi getTopDomainApi() {
        if (topDomainApi == null) {
            x okHttpClient = new x.a_2()
                    .b(15L, TimeUnit.SECONDS)
                    .a(15L, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor())
                    .a(new b.b.a_2()
                            .a(b.b.a_2.a_3.BASIC))
                    .a();
            topDomainApi = new n.a_2()
                    .a(JsonConverters.create())
                    .a("http://www.music-mirror.example/")
                    .a(i.a())
                    .a(okHttpClient)
                    .a()
                    .a(MusicApi.class);
        }

        return topDomainApi;
    }

    public static synchronized MusicApi getOfflineCachedApi(Context context) {
        if (offlineCachedApi == null) {
            x okHttpClient = new x.a_2()
                    .b(15L, TimeUnit.SECONDS)
                    .a(15L, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor())
                    .a(new b.b.a_2()
                            .a(b.b.a_2.a_3.NONE))
                    .a(new CacheInterceptor(context))
                    .b(new CacheInterceptor(context))
                    .a(new c_2(new File(context.getCacheDir(), "/soundmusic/request/"),
                            10 * 1024 * 1024))
                    .a();
            offlineCachedApi = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("http://www.music-api.example/")
                    .a(i.a())
                    .a(okHttpClient)
                    .a()
                    .a(MusicApi.class);
        }

        return offlineCachedApi;
    }

    public static synchronized MusicApi getPlainApi() {
        if (plainApi == null) {
            x okHttpClient = new x.a_2()
                    .b(15L, TimeUnit.SECONDS)
                    .a(15L, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor())
                    .a(new b.b.a_2()
                            .a(b.b.a_2.a_3.NONE))
                    .a();
            plainApi = new n.a_2()
                    .a(JsonConverters.create())
                    .a("http://www.music-api.example/")
                    .a(i.a())
                    .a(okHttpClient)
                    .a()
                    .a(MusicApi.class);
        }

        return plainApi;
    }

    public static synchronized MusicApi getBasicApi() {
        if (basicApi == null) {
            x okHttpClient = new x.a_2()
                    .b(15L, TimeUnit.SECONDS)
                    .a(15L, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor())
                    .a(new b.b.a_2()
                            .a(b.b.a_2.a_3.NONE))
                    .a();
            basicApi = new n.a_2()
                    .a(JsonConverters.create())
                    .a("http://www.music-api.example/")
                    .a(i.a())
                    .a(okHttpClient)
                    .a()
                    .a(MusicApi.class);
        }

        return basicApi;
    }

    /**
     * Serves cached responses while offline and rewrites the response cache headers.
     */
    private static class CacheInterceptor implements u {

        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public ac a(u.a_2 chain) throws IOException {
            aa request = chain.a();
            if (!NetworkUtils.isConnected(context)) {
                request = request.e().a(d_2.b_4).a();
                aa request2 = request;
                d_2 cacheControl = new d_2.a_2()
                        .b()
                        .a(604800, TimeUnit.SECONDS)
                        .c();
                request = request2.e()
                        .a(cacheControl)
                        .a();
            }

            ac response = chain.a(request);
            String cacheControl2 = request.f().toString();
            return !TextUtils.isEmpty(cacheControl2) ? response.i()
                    .b("Cache-Control", cacheControl2)
                    .b("Pragma")
                    .a() : response.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "public, max-age=86400")
                    .a();
        }
    }
}
