package com.example.dc.zupubao.presenter.inter;

public interface IWxBindPhoneAPresenter {

    /** Asks the server to send a code to the phone; answers 1. */
    void sendsms(String phone, String cityId);

    /** Binds the phone, proved by its code, to the WeChat openId; answers 2 with the logged-in UserTokenInfoEntity. */
    void weChatLogin(String openId, String smsCode, String phone, String provinceId, String cityId, String channel);
}
