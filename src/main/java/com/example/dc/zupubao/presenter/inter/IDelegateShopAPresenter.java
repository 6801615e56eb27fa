package com.example.dc.zupubao.presenter.inter;

/**
 * A request to have a shop found: the server's message as 1.
 */
public interface IDelegateShopAPresenter {

    void addCutomer(String phone, String type, String cityId, String provinceId, String source);
}
