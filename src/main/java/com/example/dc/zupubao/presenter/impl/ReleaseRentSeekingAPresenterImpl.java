/*
 * Loads the city's form options, then sends the filled-in rent-wanted post. Both answers carry the
 * data field as text through FbZhrFPresenterImpl.data, as codes 1 and 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IReleaseRentSeekingAPresenter;
import com.example.dc.zupubao.view.inter.IReleaseRentSeekingAView;

/**
 * The rent-wanted form's calls; the screen gets the reply's data object.
 */
public class ReleaseRentSeekingAPresenterImpl extends BasePresenterImpl implements IReleaseRentSeekingAPresenter {

    public ReleaseRentSeekingAPresenterImpl(IReleaseRentSeekingAView view) {
        super(view);
    }

    @Override
    public void getOptions(String cityId) {
        send(service().publishOptions(cityId), body -> view.response(FbZhrFPresenterImpl.data(body), 1));
    }

    @Override
    public void publishSeek(String cityId, String qy, String jy, String lx, String mj1, String mj2, String zj1, String zj2, String lxr) {
        // The form fields go to publishSeek in the order given, with no checks or conversion here.
        send(service().publishSeek(cityId, qy, jy, lx, mj1, mj2, zj1, zj2, lxr), body -> view.response(FbZhrFPresenterImpl.data(body), 2));
    }
}
