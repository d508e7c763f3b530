package free.music.lite.offline.music.soundcloud;

import b.x;

import e.a.a.i;
import e.n;

import java.util.concurrent.TimeUnit;

/**
 * Both services are built lazily, once per process, under the class lock. Each gets its own client
 * from createHttpClient, so the two never share one.
 */
public class SoundCloudApiFactory {
    private static SoundCloudService apiV1;
    private static SoundCloudService apiV2;

    /**
     * Synchronized, so concurrent first calls still build a single instance.
     */
    public static synchronized SoundCloudService getApiV1() {
        if (apiV1 == null) {
            apiV1 = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("http://api.soundcloud.com")
                    .a(i.a())
                    .a(createHttpClient())
                    .a()
                    .a(SoundCloudService.class);
        }
        return apiV1;
    }

    public static synchronized SoundCloudService getApiV2() {
        if (apiV2 == null) {
            apiV2 = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("https://api-v2.soundcloud.com")
                    .a(i.a())
                    .a(createHttpClient())
                    .a()
                    .a(SoundCloudService.class);
        }
        return apiV2;
    }

    /**
     * Each call builds a fresh client. Both 600 values are in seconds.
     */
    private static x createHttpClient() {
        x.a_2 httpClient = new x.a_2();
        return httpClient.b(600L, TimeUnit.SECONDS).a(600L, TimeUnit.SECONDS)
                .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC)).a();
    }
}
