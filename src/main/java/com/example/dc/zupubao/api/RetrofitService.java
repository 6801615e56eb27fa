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

    /** The user's orders, newest first; status "0" unpaid, "1" paid, null or "" all. */
    @FormUrlEncoded
    @POST("api/order/myOrders")
    Observable<String> getMyOrders(@Field("status") String status, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /** data: the price of product orderNo in the city. */
    @FormUrlEncoded
    @POST("api/pay/payAmount")
    Observable<String> getPayAmount(@Field("cityId") String cityId, @Field("orderNo") String orderNo);

    /** data: the WeChat request fields for the unpaid order orderNo. */
    @FormUrlEncoded
    @POST("api/pay/appWeChatPayOrder")
    Observable<String> appWeChatPayOrder(@Field("cityId") String cityId, @Field("orderNo") String orderNo, @Field("orderSource") String orderSource);

    /** data: the WeChat request fields for a new unpaid order of product orderNo. */
    @FormUrlEncoded
    @POST("api/pay/appWeChatPayId")
    Observable<String> appWeChatPayId(@Field("cityId") String cityId, @Field("orderNo") String orderNo, @Field("orderSource") String orderSource);

    /** data: the signed Alipay order string for the unpaid order orderNo. */
    @FormUrlEncoded
    @POST("api/pay/appAliPayOrder")
    Observable<String> appAliPayOrder(@Field("cityId") String cityId, @Field("orderNo") String orderNo, @Field("orderSource") String orderSource);

    /** data: the signed Alipay order string for a new unpaid order of product orderNo. */
    @FormUrlEncoded
    @POST("api/pay/appAliPayId")
    Observable<String> appAliPayId(@Field("cityId") String cityId, @Field("orderNo") String orderNo, @Field("orderSource") String orderSource);

    // ---- shooting shops

    // ---- messages and chat

    // ---- me, favourites, view counts
}
