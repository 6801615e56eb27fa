package com.example.dc.zupubao.presenter.inter;

public interface IShopDetailsAPresenter {

    /** One shop: code 1 with the data (title, address, lat, lng). */
    void getShopDetails(String shopId);
}
