/*
 * Fetches one shop's details by id and gives the screen the reply's data field as JSON text with
 * code 1, which the screen then parses.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IShopDetailsAPresenter;
import com.example.dc.zupubao.view.inter.IShopDetailsAView;

public class ShopDetailsAPresenterImpl extends BasePresenterImpl implements IShopDetailsAPresenter {

    public ShopDetailsAPresenterImpl(IShopDetailsAView view) {
        super(view);
    }

    @Override
    public void getShopDetails(String shopId) {
        send(service().getShopDetails(shopId), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }
}
