package com.example.dc.zupubao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.utils.SharePreUtil;
import com.baidu.location.BDLocation;
import com.example.dc.zupubao.model.entity.CityEntity;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;

import io.rong.imkit.RongIM;

/**
 * The logged-in user, the chosen city and the message flag, kept in SharedPreferences, and the
 * phone-number checks.
 */
public class Tool {

    private static final String PREFS = "zupubao";
    private static final String USER = "user";
    private static final String ADDRESS = "address";
    private static final String MSG = "msg";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : JSONObject.parseObject(json, type);
    }

    private static void write(Context context, String key, Object value) {
        prefs(context).edit().putString(key, JSONObject.toJSONString(value)).apply();
    }

    /** The logged-in user, or null when logged out. */
    public static UserTokenInfoEntity getUser(Context context) {
        return read(context, USER, UserTokenInfoEntity.class);
    }

    /** Also connects the chat as the user and keeps the user's id as the chat sender ("senderId"). */
    public static void saveUser(Context context, UserTokenInfoEntity user) {
        write(context, USER, user);
        SharePreUtil.putString(context, "senderId", user.getId());
        RongIM.connect(user.getToken());
    }

    public static void deleteUser(Context context) {
        prefs(context).edit().remove(USER).apply();
        RongIM.getInstance().logout();
    }

    /** The chosen city; 北京 until one is chosen. */
    public static CityEntity getUserAddress(Context context) {
        CityEntity city = read(context, ADDRESS, CityEntity.class);
        return city != null ? city : new CityEntity("110000", "110100", "北京");
    }

    public static void saveUserAddress(Context context, CityEntity city) {
        write(context, ADDRESS, city);
    }

    public static MsgTypeEntity getUserMsg(Context context) {
        return read(context, MSG, MsgTypeEntity.class);
    }

    public static void saveMsg(Context context, MsgTypeEntity msg) {
        write(context, MSG, msg);
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A landline number written without its area code: 7 or 8 digits. */
    public static boolean isPhoneNum3(String phone) {
        return phone != null && phone.matches("\\d{7,8}");
    }

    /** A landline number with its area code, e.g. 010-12345678. */
    public static boolean isTel(CharSequence tel) {
        return tel != null && tel.toString().matches("0\\d{2,3}-?\\d{7,8}");
    }

    public static boolean isMobileExact(CharSequence phone) {
        return phone != null && isPhoneNum(phone.toString());
    }

    /** Whether the location SDK's answer is a fix (GPS, network or offline), not a failure without a position. */
    public static boolean isLocated(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
