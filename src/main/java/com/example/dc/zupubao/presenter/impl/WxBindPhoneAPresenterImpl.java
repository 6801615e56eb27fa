/*
 * Binds a phone to a WeChat account. sendsms asks for a code; weChatLogin then sends the openId,
 * code, phone and region and, like the phone login, turns the reply's data into a
 * UserTokenInfoEntity with code 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.inter.IWxBindPhoneAPresenter;
import com.example.dc.zupubao.view.inter.IWxBindPhoneAView;

public class WxBindPhoneAPresenterImpl extends BasePresenterImpl implements IWxBindPhoneAPresenter {

    public WxBindPhoneAPresenterImpl(IWxBindPhoneAView view) {
        super(view);
    }

    /** The server sends codes by phone alone; the city is not needed for that. */
    @Override
    public void sendsms(String phone, String cityId) {
        // This is the same service call as LoginAPresenterImpl.sendSms, so both screens use one
        // code-sending endpoint.
        send(service().sendSms(phone), 1);
    }

    @Override
    public void weChatLogin(String openId, String smsCode, String phone, String provinceId, String cityId, String channel) {
        send(service().wxBindPhone(openId, smsCode, phone, provinceId, cityId, channel), body -> view.response(
                JSONObject.parseObject(body).getJSONObject("data").toJavaObject(UserTokenInfoEntity.class), 2));
    }
}
