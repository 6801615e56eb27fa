/*
 * Pages through the user's favourites and deletes some of them. Both page requests share list,
 * which calls collectionList, and the delete reply is passed on whole as code 3.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IMyCollectionAPresenter;
import com.example.dc.zupubao.view.inter.IMyCollectionAView;

/**
 * The list replies hand the screen their data object, {"shopCollections":[…]}.
 */
public class MyCollectionAPresenterImpl extends BasePresenterImpl implements IMyCollectionAPresenter {

    public MyCollectionAPresenterImpl(IMyCollectionAView view) {
        super(view);
    }

    @Override
    public void selectCollectionList(int pageSize, int pageNum) {
        list(pageSize, pageNum, 1);
    }

    @Override
    public void loadSelectCollection(int pageSize, int pageNum) {
        list(pageSize, pageNum, 2);
    }

    /**
     * Only the page size and number, kept as ints, go to the server; no city is sent, so the
     * favourites are not filtered by city.
     */
    private void list(int pageSize, int pageNum, int code) {
        send(service().collectionList(pageSize, pageNum),
                body -> view.response(JSONObject.parseObject(body).getString("data"), code));
    }

    @Override
    public void deleteCollection(String ids) {
        send(service().deleteCollection(ids), 3);
    }
}
