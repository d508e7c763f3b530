package com.free.music.lite.business.network;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The JSON converter of the app's Retrofit clients.
 */
public class JsonConverters {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
