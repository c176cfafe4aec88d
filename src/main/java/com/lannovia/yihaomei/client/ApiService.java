/*
 * Both methods POST form fields to the same router/rest path, so the params map is the only
 * difference between the two requests. Each request is sent when its Observable is subscribed.
 */
package com.lannovia.yihaomei.client;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {
    @FormUrlEncoded
    @POST("router/rest")
    Observable<ResponseBody> addIMuser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("router/rest")
    Observable<ResponseBody> checkPayResult(@FieldMap Map<String, String> params);
}
