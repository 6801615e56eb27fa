package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.presenter.inter.IFbFPresenter;
import com.example.dc.zupubao.view.inter.IFbFView;

/**
 * The publish check of the publish tab.
 */
public class FbFPresenterImpl extends BasePresenterImpl implements IFbFPresenter {

    public FbFPresenterImpl(IFbFView view) {
        super(view);
    }

    @Override
    public void isPublish(String fbType, String cityId, String type) {
        isPublish(this, fbType, cityId, type);
    }

    /**
     * The server answers data {"code": n, "msg": reason}: n is the post type sent ("zhr" 1, "cz"
     * 0, "qz" 2) when the user may publish, else 10000 with the reason.
     */
    static void isPublish(BasePresenterImpl presenter, String fbType, String cityId, String type) {
        presenter.send(presenter.service().isPublish(fbType, cityId, type), body -> {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            presenter.view.response(data.getString("msg"), data.getIntValue("code"));
        });
    }
}
