package com.example.dc.zupubao.presenter.inter;

/**
 * The user's shop-photo submissions of a city in one review state (pdtype "1" under review, "2"
 * approved, "3" rejected): a first page (answered as 1) and a further page (2).
 */
public interface IPdShzFPresenter {

    void getPhotoList(String cityId, int pageSize, int pageNum, String pdtype);

    void loadPhotoList(String cityId, int pageSize, int pageNum, String pdtype);
}
