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

    /** The user's system messages of the city, newest first; data: [{id, title, content, type, createtype, shopid, createTime, status}]. */
    @FormUrlEncoded
    @POST("api/msg/list")
    Observable<String> getMsgList(@Field("cityId") String cityId, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /** Marks the message read, or all of them when msgId is "0". */
    @FormUrlEncoded
    @POST("api/msg/updateStatus")
    Observable<String> updateMsgStatus(@Field("cityId") String cityId, @Field("msgId") String msgId);

    /** A chat user's public details; the reply is {"code":200,"user":{id, account, userName, headImg}}. */
    @FormUrlEncoded
    @POST("api/msg/userInfo")
    Observable<String> getuserInfo(@Field("userId") String userId);

    /** Sends the shop into the chat of the logged-in user with targetId. */
    @FormUrlEncoded
    @POST("api/msg/sendCustomTextForShop")
    Observable<String> sendCustomTextForShop(@Field("senderId") String senderId, @Field("targetId") String targetId, @Field("shopId") String shopId, @Field("shopType") String shopType);

    /** The city's customers; the reply is {"code":200,"list":[{id, userName, phone, headImg}],"total":n}. */
    @FormUrlEncoded
    @POST("api/guWenInfo/findWorkerPage")
    Observable<String> guWenInfofindWorkerPage(@Field("cityId") String cityId, @Field("pageSize") String pageSize, @Field("pageNum") String pageNum);

    /** Whether the customer may be handed over; the reply is {"code":200,"flag":"1"} when it has no adviser. */
    @FormUrlEncoded
    @POST("api/guWenInfo/checkChangeKeHu")
    Observable<String> checkChangeKeHu(@Field("id") String id);

    /** Hands the customer to the adviser tagId, telling both in the chat. */
    @FormUrlEncoded
    @POST("api/guWenInfo/handOver")
    Observable<String> handOver(@Field("custId") String custId, @Field("tagId") String tagId);

    // ---- me, favourites, view counts
}
