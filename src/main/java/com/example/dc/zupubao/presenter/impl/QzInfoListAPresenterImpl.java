/*
 * Pages through rent-wanted posts and checks whether the user may publish one. Both page requests
 * call selectSolicit, send the data as text, and differ only in code 1 or 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IQzInfoListAPresenter;
import com.example.dc.zupubao.view.inter.IQzInfoListAView;

public class QzInfoListAPresenterImpl extends BasePresenterImpl implements IQzInfoListAPresenter {

    public QzInfoListAPresenterImpl(IQzInfoListAView view) {
        super(view);
    }

    @Override
    public void selectSolicit(int pageSize, int pageNum, String cityId) {
        send(service().selectSolicit(pageSize, pageNum, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }

    @Override
    public void loadSelectSolicit(int pageSize, int pageNum, String cityId) {
        send(service().selectSolicit(pageSize, pageNum, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 2));
    }

    /** The publish tab's check for a rent-wanted post ("qz"): allowed 3, else 10000 with the reason. */
    @Override
    public void isPublish(String cityId, String postType) {
        // The post kind is fixed as "qz"; only the city and the server's post type come from the
        // caller.
        send(service().isPublish("qz", cityId, postType), body -> {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            // Only 10000 passes through. Any other code becomes 3, including 0 when the code is
            // missing, so a server code of 2 reaches the screen as 3.
            view.response(data.getString("msg"), data.getIntValue("code") == 10000 ? 10000 : 3);
        });
    }
}
