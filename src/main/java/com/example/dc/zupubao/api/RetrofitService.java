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

    /** Membership level and type and today's remaining shop views in the city. */
    @FormUrlEncoded
    @POST("api/me/shopCheckedRecords")
    Observable<String> shopCheckedRecords(@Field("type") String type, @Field("state") String state, @Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("api/me/shareRecords")
    Observable<String> shareRecords(@Field("cityId") String cityId);

    /** A page of the user's view-count history in the city: data is the list. */
    @FormUrlEncoded
    @POST("api/me/userOperList")
    Observable<String> userOperList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("cityId") String cityId);

    /** A page of the user's favourites: data is {"shopCollections":[…]}. */
    @FormUrlEncoded
    @POST("api/me/collectionList")
    Observable<String> collectionList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /** Deletes the favourites of the comma-joined ids. */
    @FormUrlEncoded
    @POST("api/me/deleteCollection")
    Observable<String> deleteCollection(@Field("ids") String ids);
}
