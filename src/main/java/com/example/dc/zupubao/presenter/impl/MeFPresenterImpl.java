/*
 * Both membership requests go through records to the same shopCheckedRecords endpoint with the
 * same arguments. They differ only in the code, so the screen can tell which part asked.
 * shareRecords passes on the whole reply as code 3.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IMeFPresenter;
import com.example.dc.zupubao.view.inter.IMeFView;

/**
 * The membership replies hand the tab their data object, {"memberLevel","memberType","count"}.
 */
public class MeFPresenterImpl extends BasePresenterImpl implements IMeFPresenter {

    public MeFPresenterImpl(IMeFView view) {
        super(view);
    }

    @Override
    public void shopCheckedRecords(String type, String state, String cityId) {
        records(type, state, cityId, 1);
    }

    @Override
    public void shopCheckedRecord(String type, String state, String cityId) {
        records(type, state, cityId, 2);
    }

    /**
     * The lambda captures code and passes it to the view unchanged: 1 from shopCheckedRecords, 2
     * from shopCheckedRecord.
     */
    private void records(String type, String state, String cityId, int code) {
        send(service().shopCheckedRecords(type, state, cityId),
                body -> view.response(JSONObject.parseObject(body).getString("data"), code));
    }

    @Override
    public void shareRecords(String cityId) {
        send(service().shareRecords(cityId), 3);
    }
}
