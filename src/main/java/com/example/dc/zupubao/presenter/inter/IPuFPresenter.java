package com.example.dc.zupubao.presenter.inter;

public interface IPuFPresenter {

    /** Page of shops for a new list: code 1 with the data {"list":[…]}. Ids "" = any. */
    void getShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search);

    /** A further page: code 2 with the data {"list":[…]}. */
    void loadShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search);

    /** The same query, answered with code 1111 once the server has answered. */
    void getAllShopList(String cityId, int pageSize, int pageNum, String businessCircleId, String businessTypeId, String areaId, String monthlyId, String transfeeId, String search);

    /** The city's filter options: code 333 with the data. */
    void getSearchConditon(String cityId);
}
