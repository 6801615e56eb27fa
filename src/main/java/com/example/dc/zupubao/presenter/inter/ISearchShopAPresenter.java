package com.example.dc.zupubao.presenter.inter;

public interface ISearchShopAPresenter {

    /** Whether the city has shops for the text: code 2 with the text when it has, code 1 when not. */
    void getShopList(String cityId, String pageSize, String pageNum, String search);
}
