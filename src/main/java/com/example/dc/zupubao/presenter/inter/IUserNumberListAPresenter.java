package com.example.dc.zupubao.presenter.inter;

/**
 * The view-count history: the first page answers code 1, a further page code 2.
 */
public interface IUserNumberListAPresenter {

    void selectUserOperList(int pageSize, int pageNum, String cityId);

    void loadSelectUserOperList(int pageSize, int pageNum, String cityId);
}
