package com.example.dc.zupubao.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's endpoints. Every reply is the JSON text {"code":200|401|500,"msg":…,"data":…}
 * unless an endpoint says otherwise.
 */
public interface RetrofitService {

    // ---- login and user

    @FormUrlEncoded
    @POST("api/user/sendSms")
    Observable<String> sendSms(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<String> login(@Field("phone") String phone, @Field("code") String code);

    // ---- shop list, search, city, details

    // ---- publishing and my posts

    // ---- rent-wanted, news, delegated search

    // ---- orders and payment

    // ---- shooting shops

    // ---- messages and chat

    // ---- me, favourites, view counts
}
