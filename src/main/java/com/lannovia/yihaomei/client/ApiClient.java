/*
 * Builds the ApiService from a base URL. createApiService puts together Retrofit with three parts:
 * a Gson converter from createGson, an RxJava call adapter so that interface methods can return
 * Observables, and the OkHttp client from createHttpClient. Each call builds its own Retrofit,
 * Gson and OkHttpClient, so two services share no state.
 */
package com.lannovia.yihaomei.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

public class ApiClient {

    public static ApiService createApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient())
                .build().create(ApiService.class);
    }

    private static Gson createGson() {
        // The quoted 'T' and 'Z' are matched as literal letters, so Gson reads and writes Date
        // fields in exactly this shape and parses no zone offset.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

    private static OkHttpClient createHttpClient() {
        // OkHttp does not silently retry after a connection failure here, so such failures reach
        // the subscriber of the returned Observable as errors.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        Request build = builder.build();
                        return chain.proceed(build);
                    }
                }).build();
    }
}
