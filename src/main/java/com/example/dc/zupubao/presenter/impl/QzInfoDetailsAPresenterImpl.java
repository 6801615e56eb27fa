/*
 * Loads one rent-wanted post, checks whether the user may see its phone, and fetches that phone.
 * The last two requests turn the reply's data into one of several codes.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IQzInfoDetailsAPresenter;
import com.example.dc.zupubao.view.inter.IQzInfoDetailsAView;

public class QzInfoDetailsAPresenterImpl extends BasePresenterImpl implements IQzInfoDetailsAPresenter {

    public QzInfoDetailsAPresenterImpl(IQzInfoDetailsAView view) {
        super(view);
    }

    @Override
    public void selectSolicitDetail(String qzId) {
        send(service().selectSolicitDetail(qzId), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }

    @Override
    public void isZhrVip(String qzId, String cityId) {
        send(service().isZhrVip(qzId, cityId), body -> {
            String state = JSONObject.parseObject(body).getString("data");
            // "vip" gives 2 and "noVip" gives 4. Any other state, including a missing one (null),
            // maps to 5.
            view.response(state, "vip".equals(state) ? 2 : "noVip".equals(state) ? 4 : 5);
        });
    }

    @Override
    public void selectPhone(String qzId, String type) {
        send(service().selectPhone(qzId, type), body -> {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            // A missing granted field reads as false, so the count is sent with code 3 instead of
            // the phone.
            if (data.getBooleanValue("granted")) {
                view.response(data.getString("phone"), 6);
            } else {
                view.response(data.getString("count"), 3);
            }
        });
    }
}
