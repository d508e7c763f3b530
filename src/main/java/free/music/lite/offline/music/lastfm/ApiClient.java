/*
 * Lazily builds one Retrofit implementation of the Last.fm API and caches it in a static field.
 * The implementation uses RxJava call adapters, Gson conversion and an OkHttp client with long
 * timeouts and basic request logging. Later calls return the same instance.
 */
package free.music.lite.offline.music.lastfm;

import android.content.Context;

import free.music.lite.offline.music.config.HostConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static LastFmApi instance;

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized LastFmApi getService(Context context) {
        if (instance == null) {
            // Read and connect timeouts are 600 seconds each; BASIC logging records request and
            // response lines without their bodies.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(600L, TimeUnit.SECONDS)
                    .connectTimeout(600L, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();

            // The base URL comes from the host config, and Retrofit requires it to end with a
            // slash.
            instance = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(HostConfig.getLastFmRoot())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(LastFmApi.class);
        }
        return instance;
    }
}
