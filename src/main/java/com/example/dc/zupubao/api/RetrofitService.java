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

    /** data: true when no shop of the city was shot with this owner phone yet, else false. */
    @FormUrlEncoded
    @POST("api/shoot/verifyPhone")
    Observable<String> verifyShootPhone(@Field("phone") String phone, @Field("cityId") String cityId);

    /** Stores a shop-photo submission under review; imgUrls comma-joined, lngLat "lng,lat". */
    @FormUrlEncoded
    @POST("api/shoot/save")
    Observable<String> savePhotoInfo(@Field("phone") String phone, @Field("cityId") String cityId, @Field("imgUrls") String imgUrls,
                                     @Field("address") String address, @Field("lngLat") String lngLat);

    /** data: a page of the user's submissions of the city in review state pdtype (1, 2, 3), newest first. */
    @FormUrlEncoded
    @POST("api/shoot/list")
    Observable<String> getPhotoList(@Field("cityId") String cityId, @Field("pageSize") String pageSize,
                                    @Field("pageNum") String pageNum, @Field("pdtype") String pdtype);

    // ---- messages and chat

    // ---- me, favourites, view counts
}
