package com.example.dc.zupubao.presenter.inter;

/**
 * The favourites: the first page answers code 1, a further page code 2, a delete code 3.
 */
public interface IMyCollectionAPresenter {

    void selectCollectionList(int pageSize, int pageNum);

    void loadSelectCollection(int pageSize, int pageNum);

    /** ids: the favourites' ids joined by commas. */
    void deleteCollection(String ids);
}
