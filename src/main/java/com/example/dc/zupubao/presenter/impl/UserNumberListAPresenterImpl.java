/*
 * Pages through a city's user operation list. The first and further pages call userOperList with
 * the same arguments and differ only in code 1 or 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IUserNumberListAPresenter;
import com.example.dc.zupubao.view.inter.IUserNumberListAView;

/**
 * Hands the whole reply to the screen, which reads its "data" list.
 */
public class UserNumberListAPresenterImpl extends BasePresenterImpl implements IUserNumberListAPresenter {

    public UserNumberListAPresenterImpl(IUserNumberListAView view) {
        super(view);
    }

    @Override
    public void selectUserOperList(int pageSize, int pageNum, String cityId) {
        // The page size and number are passed as ints, with no conversion to text.
        send(service().userOperList(pageSize, pageNum, cityId), 1);
    }

    @Override
    public void loadSelectUserOperList(int pageSize, int pageNum, String cityId) {
        send(service().userOperList(pageSize, pageNum, cityId), 2);
    }
}
