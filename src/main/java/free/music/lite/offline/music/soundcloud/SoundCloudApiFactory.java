/*
 * Lazily builds and caches two Retrofit clients for the same SoundCloudService interface, one for
 * each base URL taken from HostConfig. Each client parses JSON with Gson, returns RxJava
 * Observables through the call adapter, and uses its own OkHttp client. Both getters are
 * synchronized on the class, so concurrent first calls still build one instance per version, and
 * every later call returns the cached instance.
 */
package free.music.lite.offline.music.soundcloud;

import free.music.lite.offline.music.config.HostConfig;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class SoundCloudApiFactory {
    private static SoundCloudService apiV1;
    private static SoundCloudService apiV2;

    public static synchronized SoundCloudService getApiV1() {
        if (apiV1 == null) {
            apiV1 = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(HostConfig.getSoundCloudRoot())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(createHttpClient())
                    .build()
                    .create(SoundCloudService.class);
        }
        return apiV1;
    }

    /**
     * Uses the same interface as the v1 client with only the base URL changed, so any method
     * called here goes to the v2 host.
     */
    public static synchronized SoundCloudService getApiV2() {
        if (apiV2 == null) {
            apiV2 = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(HostConfig.getSoundCloudV2Root())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(createHttpClient())
                    .build()
                    .create(SoundCloudService.class);
        }
        return apiV2;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Read and connect timeouts are each 600 seconds, which is ten minutes. BASIC logging
        // records only the request and response lines, without headers or bodies.
        return httpClient.readTimeout(600L, TimeUnit.SECONDS).connectTimeout(600L, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)).build();
    }
}
