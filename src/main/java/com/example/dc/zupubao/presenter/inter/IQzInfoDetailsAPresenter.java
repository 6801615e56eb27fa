package com.example.dc.zupubao.presenter.inter;

/**
 * One rent-wanted post: details 1; the phone check allowed 2, not a member 4, not a shop owner 5;
 * the phone 6, or 3 when no views are left today.
 */
public interface IQzInfoDetailsAPresenter {

    void selectSolicitDetail(String qzId);

    void isZhrVip(String qzId, String cityId);

    void selectPhone(String qzId, String type);
}
