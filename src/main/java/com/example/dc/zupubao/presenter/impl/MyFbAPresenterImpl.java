/*
 * Reuses the publish tab's check, FbFPresenterImpl.isPublish, and passes itself so the answer
 * reaches this screen's view with the same codes.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IMyFbAPresenter;
import com.example.dc.zupubao.view.inter.IMyFbAView;

/**
 * The publish check of the my-posts screen.
 */
public class MyFbAPresenterImpl extends BasePresenterImpl implements IMyFbAPresenter {

    public MyFbAPresenterImpl(IMyFbAView view) {
        super(view);
    }

    @Override
    public void isPublish(String fbType, String cityId, String type) {
        FbFPresenterImpl.isPublish(this, fbType, cityId, type);
    }
}
