/*
 * Pages through the user's shop-photo submissions. The first and further pages both call
 * getPhotoList, pass on the whole reply, and are told apart only by code 1 or 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IPdShzFPresenter;
import com.example.dc.zupubao.view.inter.IPdShzFView;

public class PdShzFPresenterImpl extends BasePresenterImpl implements IPdShzFPresenter {

    public PdShzFPresenterImpl(IPdShzFView view) {
        super(view);
    }

    @Override
    public void getPhotoList(String cityId, int pageSize, int pageNum, String pdtype) {
        // The page size and number are sent as text, so a pageSize of 20 goes out as "20".
        send(service().getPhotoList(cityId, String.valueOf(pageSize), String.valueOf(pageNum), pdtype), 1);
    }

    @Override
    public void loadPhotoList(String cityId, int pageSize, int pageNum, String pdtype) {
        send(service().getPhotoList(cityId, String.valueOf(pageSize), String.valueOf(pageNum), pdtype), 2);
    }
}
