package com.example.dc.zupubao.presenter.inter;

/**
 * The user's posts of one type ("0" lease, "1" transfer, "2" rent-wanted): first page, further
 * pages and delete.
 */
public interface IFbZhrFPresenter {

    /** Page 1, answered as 1 with {"serviceTel", "publishList"}. */
    void getZhrListData(String cityId, int pageSize, int pageNum, String type);

    /** A further page, answered as 2 with {"publishList"}. */
    void loadZhrListData(String cityId, int pageSize, int pageNum, String type);

    /** Deletes the post, answered as 3. */
    void delZhrShop(String type, String id);
}
