package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IShootingShopsAPresenter;
import com.example.dc.zupubao.view.inter.IShootingShopsAView;

/**
 * The phone checks hand the screen the server's "true" (free) or "false" (already shot) as a
 * String. A save that fails in any way is told as usual (102, 202, 1022) and then as 10222, on
 * which the screen closes its dialog and enables commit again.
 */
public class ShootingShopsAPresenterImpl extends BasePresenterImpl implements IShootingShopsAPresenter {

    public ShootingShopsAPresenterImpl(IShootingShopsAView view) {
        super(view);
    }

    @Override
    public void verifyPhone(String phone, String cityId) {
        send(service().verifyShootPhone(phone, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 1));
    }

    @Override
    public void verifyPhone2(String phone, String cityId) {
        send(service().verifyShootPhone(phone, cityId), body -> view.response(JSONObject.parseObject(body).getString("data"), 3));
    }

    @Override
    public void savePhotoInfo(String phone, String cityId, String imgUrls, String address, String lngLat) {
        send(service().savePhotoInfo(phone, cityId, imgUrls, address, lngLat), body -> view.response(body, 2),
                () -> view.response(null, 10222));
    }
}
