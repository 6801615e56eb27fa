package com.example.dc.zupubao.presenter.inter;

/**
 * The rent-wanted list: first page 1, further page 2, may publish 3.
 */
public interface IQzInfoListAPresenter {

    void selectSolicit(int pageSize, int pageNum, String cityId);

    void loadSelectSolicit(int pageSize, int pageNum, String cityId);

    void isPublish(String cityId, String postType);
}
