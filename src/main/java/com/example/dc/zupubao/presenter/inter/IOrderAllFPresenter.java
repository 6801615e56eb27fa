package com.example.dc.zupubao.presenter.inter;

/**
 * All of the user's orders, a page at a time: the first page answers 1, a later one 2.
 */
public interface IOrderAllFPresenter {

    void getMyOrdersAll(int pageSize, int pageNum);

    void loadOrderAll(int pageSize, int pageNum);
}
