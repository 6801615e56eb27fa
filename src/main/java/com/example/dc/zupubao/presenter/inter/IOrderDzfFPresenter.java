package com.example.dc.zupubao.presenter.inter;

/**
 * The user's orders of one status ("0" unpaid, "1" paid), a page at a time: the first page
 * answers 1, a later one 2.
 */
public interface IOrderDzfFPresenter {

    void getMyOrders(String status, int pageSize, int pageNum);

    void loadOrder(String status, int pageSize, int pageNum);
}
