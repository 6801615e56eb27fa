/*
 * Checks whether a text search finds shops in a city. Every other filter is sent as "", and the
 * paging is sent as the text given.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.ISearchShopAPresenter;
import com.example.dc.zupubao.view.inter.ISearchShopAView;

public class SearchShopAPresenterImpl extends BasePresenterImpl implements ISearchShopAPresenter {

    public SearchShopAPresenterImpl(ISearchShopAView view) {
        super(view);
    }

    @Override
    public void getShopList(String cityId, String pageSize, String pageNum, String search) {
        send(service().getShopList(cityId, pageSize, pageNum, "", "", "", "", "", search), body -> {
            // The shops themselves are not passed on: an empty list gives null with code 1, and
            // any hit gives the search text with code 2.
            if (JSONObject.parseObject(body).getJSONObject("data").getJSONArray("list").isEmpty()) {
                view.response(null, 1);
            } else {
                view.response(search, 2);
            }
        });
    }
}
