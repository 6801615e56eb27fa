/*
 * Fetches the list of cities, with no arguments, and gives the screen the reply's data field as
 * text with code 1.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.ISelectCityListAPresenter;
import com.example.dc.zupubao.view.inter.ISelectCityListAView;

public class SelectCityListAPresenterImpl extends BasePresenterImpl implements ISelectCityListAPresenter {

    public SelectCityListAPresenterImpl(ISelectCityListAView view) {
        super(view);
    }

    @Override
    public void getCityList() {
        // When data is an array, getString returns its JSON text.
        send(service().getCityList(), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }
}
