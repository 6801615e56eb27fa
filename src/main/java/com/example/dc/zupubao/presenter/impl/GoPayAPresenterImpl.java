/*
 * Each method builds one service call from the city, order number and order source, then hands it
 * to send with a fixed answer code. Only the amount request parses its reply here.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IGoPayAPresenter;
import com.example.dc.zupubao.view.inter.IGoPayAView;

/**
 * Answers 1 with the amount alone; 2 (order) and 3 (product) with the whole WeChat reply, 4
 * (order) and 5 (product) with the whole Alipay reply, which GoPayActivity parses itself.
 */
public class GoPayAPresenterImpl extends BasePresenterImpl implements IGoPayAPresenter {

    public GoPayAPresenterImpl(IGoPayAView view) {
        super(view);
    }

    @Override
    public void getPayAmount(String cityId, String orderNo) {
        // Only the data field is passed on, so a reply {"data":"99.00"} reaches the screen as
        // "99.00" with code 1.
        send(service().getPayAmount(cityId, orderNo),
                body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }

    @Override
    public void appWeChatPayOrder(String cityId, String orderNo, String orderSource) {
        // Codes 2 to 5 must stay distinct, because the code is the only way the screen can tell
        // which payment reply it holds.
        send(service().appWeChatPayOrder(cityId, orderNo, orderSource), 2);
    }

    @Override
    public void appWeChatPayId(String cityId, String orderNo, String orderSource) {
        send(service().appWeChatPayId(cityId, orderNo, orderSource), 3);
    }

    @Override
    public void appAliPayOrder(String cityId, String orderNo, String orderSource) {
        send(service().appAliPayOrder(cityId, orderNo, orderSource), 4);
    }

    @Override
    public void appAliPayId(String cityId, String orderNo, String orderSource) {
        send(service().appAliPayId(cityId, orderNo, orderSource), 5);
    }
}
