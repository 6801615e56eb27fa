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

    /** Shops of the city matching the filters ("" = any) and the search text, one page: data {"list":[…],"total":n}. */
    @FormUrlEncoded
    @POST("api/shop/list")
    Observable<String> getShopList(@Field("cityId") String cityId, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum,
                                   @Field("businessCircleId") String businessCircleId, @Field("businessTypeId") String businessTypeId,
                                   @Field("areaId") String areaId, @Field("monthlyId") String monthlyId,
                                   @Field("transfeeId") String transfeeId, @Field("search") String search);

    /** The filter options of the city: data {"areas","shopBusinessTypes","acreageList","monthlyList","transferList"}. */
    @FormUrlEncoded
    @POST("api/shop/searchCondition")
    Observable<String> getSearchConditon(@Field("cityId") String cityId);

    /** One shop: data with title, address, lat, lng. */
    @FormUrlEncoded
    @POST("api/shop/details")
    Observable<String> getShopDetails(@Field("shopId") String shopId);

    /** The cities: data [{"provinceId","cityId","cityName"}]. It takes no fields, so it is a plain POST. */
    @POST("api/city/list")
    Observable<String> getCityList();

    // ---- publishing and my posts

    // ---- rent-wanted, news, delegated search

    // ---- orders and payment

    // ---- shooting shops

    // ---- messages and chat

    /** Sends a shop (shopType "2") into the chat from senderId to targetId. */
    @FormUrlEncoded
    @POST("api/msg/sendCustomTextForShop")
    Observable<String> sendCustomTextForShop(@Field("senderId") String senderId, @Field("targetId") String targetId,
                                             @Field("shopId") String shopId, @Field("shopType") String shopType);

    // ---- me, favourites, view counts
}
