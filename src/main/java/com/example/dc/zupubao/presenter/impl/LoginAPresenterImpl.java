/*
 * Drives phone login in two steps, sendSms and then login with the received code, and WeChat login
 * by code. Each reply reaches the screen with its own code, from 1 to 3.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.inter.ILoginAPresenter;
import com.example.dc.zupubao.view.inter.ILoginAView;

public class LoginAPresenterImpl extends BasePresenterImpl implements ILoginAPresenter {

    public LoginAPresenterImpl(ILoginAView view) {
        super(view);
    }

    @Override
    public void sendSms(String phone) {
        send(service().sendSms(phone), 1);
    }

    @Override
    public void login(String phone, String code) {
        // fastjson maps the data object onto UserTokenInfoEntity by field name, and fields with no
        // match keep their defaults.
        send(service().login(phone, code), body -> view.response(
                JSONObject.parseObject(body).getJSONObject("data").toJavaObject(UserTokenInfoEntity.class), 2));
    }

    @Override
    public void wxLogin(String code) {
        send(service().wxLogin(code), body -> view.response(JSONObject.parseObject(body).getJSONObject("data"), 3));
    }
}
