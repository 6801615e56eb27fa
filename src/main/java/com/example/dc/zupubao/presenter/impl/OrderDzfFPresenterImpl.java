package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IOrderDzfFPresenter;
import com.example.dc.zupubao.view.inter.IOrderDzfFView;

/**
 * Asks for the user's orders of one status; the whole reply goes to the screen.
 */
public class OrderDzfFPresenterImpl extends BasePresenterImpl implements IOrderDzfFPresenter {

    public OrderDzfFPresenterImpl(IOrderDzfFView view) {
        super(view);
    }

    @Override
    public void getMyOrders(String status, int pageSize, int pageNum) {
        send(service().getMyOrders(status, pageSize, pageNum), 1);
    }

    @Override
    public void loadOrder(String status, int pageSize, int pageNum) {
        send(service().getMyOrders(status, pageSize, pageNum), 2);
    }
}
