/*
 * Sends one request to add a customer and passes the reply's data field to the screen as text with
 * code 1.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IDelegateShopAPresenter;
import com.example.dc.zupubao.view.inter.IDelegateShopAView;

public class DelegateShopAPresenterImpl extends BasePresenterImpl implements IDelegateShopAPresenter {

    public DelegateShopAPresenterImpl(IDelegateShopAView view) {
        super(view);
    }

    @Override
    public void addCutomer(String phone, String type, String cityId, String provinceId, String source) {
        // getString gives null when the reply has no data field, and the JSON text when data is an
        // object.
        send(service().addCutomer(phone, type, cityId, provinceId, source), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }
}
