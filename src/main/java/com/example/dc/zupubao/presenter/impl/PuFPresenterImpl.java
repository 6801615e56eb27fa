/*
 * Runs the shop tab's list and filter requests. Each list method builds its request through list,
 * which turns the paging ints into text and passes the filters on unchanged. It then hands the
 * request to sendData with its own answer code. sendData is the one place that takes the data
 * field out of the reply, so all four methods answer in the same way.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IPuFPresenter;
import com.example.dc.zupubao.view.inter.IPuFView;

import io.reactivex.Observable;

/**
 * The shop tab's calls; each success hands the reply's data (as JSON text) to the screen.
 */
public class PuFPresenterImpl extends BasePresenterImpl implements IPuFPresenter {

    public PuFPresenterImpl(IPuFView view) {
        super(view);
    }

    /**
     * Called again for each request, so each method sends its own call. A pageSize of 10 and a
     * pageNum of 2 go out as "10" and "2".
     */
    private Observable<String> list(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search) {
        return service().getShopList(cityId, String.valueOf(pageSize), String.valueOf(pageNum), businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
    }

    private void sendData(Observable<String> call, int code) {
        send(call, body -> view.response(JSONObject.parseObject(body).getString("data"), code));
    }

    @Override
    public void getShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search) {
        sendData(list(cityId, pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search), 1);
    }

    @Override
    public void loadShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search) {
        sendData(list(cityId, pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search), 2);
    }

    @Override
    public void getAllShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search) {
        // The query is the same as getShopList; only code 1111 sets it apart for the screen.
        sendData(list(cityId, pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search), 1111);
    }

    @Override
    public void getSearchConditon(String cityId) {
        sendData(service().getSearchConditon(cityId), 333);
    }
}
