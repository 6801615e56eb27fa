package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IOrderAllFPresenter;
import com.example.dc.zupubao.view.inter.IOrderAllFView;

/**
 * Asks for the user's orders without a status; the whole reply goes to the screen.
 */
public class OrderAllFPresenterImpl extends BasePresenterImpl implements IOrderAllFPresenter {

    public OrderAllFPresenterImpl(IOrderAllFView view) {
        super(view);
    }

    @Override
    public void getMyOrdersAll(int pageSize, int pageNum) {
        send(service().getMyOrders(null, pageSize, pageNum), 1);
    }

    @Override
    public void loadOrderAll(int pageSize, int pageNum) {
        send(service().getMyOrders(null, pageSize, pageNum), 2);
    }
}
