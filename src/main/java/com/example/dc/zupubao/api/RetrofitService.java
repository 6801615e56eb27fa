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

    /** Whether the user may publish: data {"code": the type sent, or 10000, "msg": reason}. */
    @FormUrlEncoded
    @POST("api/publish/isPublish")
    Observable<String> isPublish(@Field("fbType") String fbType, @Field("cityId") String cityId, @Field("type") String type);

    /** The user's posts of the type: data {"serviceTel", "publishList"}. */
    @FormUrlEncoded
    @POST("api/publish/list")
    Observable<String> publishList(@Field("cityId") String cityId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/publish/delete")
    Observable<String> delPublish(@Field("type") String type, @Field("id") String id);

    /** The city's districts, business types and shop types, each [{"id", "name"}]. */
    @FormUrlEncoded
    @POST("api/publish/options")
    Observable<String> publishOptions(@Field("cityId") String cityId);

    /** A transfer (type "1") or lease (type "0") post, stored for review. */
    @FormUrlEncoded
    @POST("api/publish/shop")
    Observable<String> publishShop(@Field("type") String type, @Field("cityId") String cityId, @Field("qy") String qy,
                                   @Field("address") String address, @Field("mj") String mj, @Field("yzj") String yzj,
                                   @Field("zrf") String zrf, @Field("my") String my, @Field("lxr") String lxr);

    /** A rent-wanted post, stored for review. */
    @FormUrlEncoded
    @POST("api/publish/seek")
    Observable<String> publishSeek(@Field("cityId") String cityId, @Field("qy") String qy, @Field("jy") String jy,
                                   @Field("lx") String lx, @Field("mj1") String mj1, @Field("mj2") String mj2,
                                   @Field("zj1") String zj1, @Field("zj2") String zj2, @Field("lxr") String lxr);

    // ---- rent-wanted, news, delegated search

    // ---- orders and payment

    // ---- shooting shops

    // ---- messages and chat

    // ---- me, favourites, view counts
}
