package com.example.dc.zupubao.presenter.inter;

/**
 * Shooting a shop: whether the owner's phone is still free in the city ("true"/"false", answered
 * as 1 while typing and 3 on commit), and the submission (2 when stored, 10222 when not).
 */
public interface IShootingShopsAPresenter {

    void verifyPhone(String phone, String cityId);

    void verifyPhone2(String phone, String cityId);

    void savePhotoInfo(String phone, String cityId, String imgUrls, String address, String lngLat);
}
