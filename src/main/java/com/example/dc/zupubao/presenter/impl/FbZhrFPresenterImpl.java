/*
 * Loads the user's posts a page at a time through publishList and deletes one through delPublish.
 * Every call goes through the shared send of BasePresenterImpl.
 */
package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IFbZhrFPresenter;
import com.example.dc.zupubao.view.inter.IFbZhrFView;

/**
 * The user's posts: the screens read the reply's data object, so that is what they get.
 */
public class FbZhrFPresenterImpl extends BasePresenterImpl implements IFbZhrFPresenter {

    public FbZhrFPresenterImpl(IFbZhrFView view) {
        super(view);
    }

    @Override
    public void getZhrListData(String cityId, int pageSize, int pageNum, String type) {
        // The first page and a later page call the same endpoint; only the answer code, 1 or 2,
        // tells the screen which request answered.
        send(service().publishList(cityId, pageSize, pageNum, type), body -> view.response(data(body), 1));
    }

    @Override
    public void loadZhrListData(String cityId, int pageSize, int pageNum, String type) {
        send(service().publishList(cityId, pageSize, pageNum, type), body -> view.response(data(body), 2));
    }

    @Override
    public void delZhrShop(String type, String id) {
        // Nothing is taken out of the delete reply here; send is given only the code 3.
        send(service().delPublish(type, id), 3);
    }

    /**
     * Package-private so that the release form presenters in this package can reuse it. Returns
     * data as JSON text, or null when the reply lacks it.
     */
    static String data(String body) {
        return JSONObject.parseObject(body).getString("data");
    }
}
