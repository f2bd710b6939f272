/*
 * Lazily builds one Retrofit on the first call, with an OkHttpClient whose connect, read and write
 * timeouts all equal HttpConfig.HTTP_TIME seconds; later calls return that same instance.
 */
package com.galnelix.app5ksy.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit单例: HttpConfig.BASE_URL, Gson解析, 返回RxJava2的Observable
 */
public class RetrofitFactory {

    private static Retrofit retrofit;

    private RetrofitFactory() {
    }

    public static Retrofit getInstance() {
        if (retrofit == null) {
            // The null check is repeated inside the lock, so a thread that waited there reuses the
            // instance the first thread built instead of building another.
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                            .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                            .writeTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                            .build();
                    // Retrofit.Builder rejects a base URL whose path does not end in '/'.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(HttpConfig.BASE_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
