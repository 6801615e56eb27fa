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

    /** data: {"openId":…,"user":the user with a new token, or null when no phone is bound yet}. */
    @FormUrlEncoded
    @POST("api/user/wxLogin")
    Observable<String> wxLogin(@Field("code") String code);

    /** data: the user of the phone, now bound to the openId, with a new token. */
    @FormUrlEncoded
    @POST("api/user/wxBindPhone")
    Observable<String> wxBindPhone(@Field("openId") String openId, @Field("code") String code, @Field("phone") String phone,
                                   @Field("provinceId") String provinceId, @Field("cityId") String cityId, @Field("channel") String channel);

    // ---- shop list, search, city, details

    // ---- publishing and my posts

    // ---- rent-wanted, news, delegated search

    // ---- orders and payment

    // ---- shooting shops

    // ---- messages and chat

    // ---- me, favourites, view counts
}
