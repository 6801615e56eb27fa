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

    /** A transfer (type "1") or lease (type "0") post with its photos' addresses (imgUrls, comma-joined), stored for review. */
    @FormUrlEncoded
    @POST("api/publish/shop")
    Observable<String> publishShop(@Field("type") String type, @Field("cityId") String cityId, @Field("qy") String qy,
                                   @Field("address") String address, @Field("mj") String mj, @Field("yzj") String yzj,
                                   @Field("zrf") String zrf, @Field("my") String my, @Field("lxr") String lxr, @Field("imgUrls") String imgUrls);

    /** A rent-wanted post, stored for review. */
    @FormUrlEncoded
    @POST("api/publish/seek")
    Observable<String> publishSeek(@Field("cityId") String cityId, @Field("qy") String qy, @Field("jy") String jy,
                                   @Field("lx") String lx, @Field("mj1") String mj1, @Field("mj2") String mj2,
                                   @Field("zj1") String zj1, @Field("zj2") String zj2, @Field("lxr") String lxr);

    // ---- rent-wanted, news, delegated search

    /** The city's published rent-wanted posts: data {"shopList": [...]}. */
    @FormUrlEncoded
    @POST("api/solicit/list")
    Observable<String> selectSolicit(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("cityId") String cityId);

    /** One post, its phone masked: data {"detail": {...}}. */
    @FormUrlEncoded
    @POST("api/solicit/detail")
    Observable<String> selectSolicitDetail(@Field("qzId") String qzId);

    /** Whether the user may see seekers' phones: data "vip", "noVip" or "noOwner". */
    @FormUrlEncoded
    @POST("api/solicit/isZhrVip")
    Observable<String> isZhrVip(@Field("qzId") String qzId, @Field("cityId") String cityId);

    /** The seeker's phone for one view: data {"granted", "phone", "count": views left}. */
    @FormUrlEncoded
    @POST("api/solicit/phone")
    Observable<String> selectPhone(@Field("qzId") String qzId, @Field("type") String type);

    /** The city's articles: data {"articleList": [...]}. */
    @FormUrlEncoded
    @POST("api/article/list")
    Observable<String> getAticleList(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("cityId") String cityId);

    /** A request to have a shop found: data the message to show. */
    @FormUrlEncoded
    @POST("api/customer/add")
    Observable<String> addCutomer(@Field("phone") String phone, @Field("type") String type, @Field("cityId") String cityId, @Field("provinceId") String provinceId, @Field("source") String source);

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

    // ---- uploads

    /** Temporary upload credentials: data is {"AccessKeyId","AccessKeySecret","SecurityToken","Expiration"}. */
    @POST("api/oss/token")
    Observable<String> ossToken();
}
