/*
 * Requests the city's articles through BasePresenterImpl.send and hands the screen only the data
 * field of the reply.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.view.inter.IAticleListAView;

/**
 * The city's articles: first page 1, further page 2.
 */
public class AticleListAPresenteImpl extends BasePresenterImpl {

    public AticleListAPresenteImpl(IAticleListAView view) {
        super(view);
    }

    public void getAticleList(String pageNum, String pageSize, String cityId) {
        // Both methods make the same call and differ only in the code given to the screen, so the
        // screen has to branch on it. On failure this lambda never runs, and send reports 102, 202
        // or 1022 instead.
        send(service().getAticleList(pageNum, pageSize, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }

    public void loadAticleList(String pageNum, String pageSize, String cityId) {
        send(service().getAticleList(pageNum, pageSize, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 2));
    }
}
