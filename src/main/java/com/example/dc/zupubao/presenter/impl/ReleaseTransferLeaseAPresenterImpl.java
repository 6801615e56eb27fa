/*
 * Loads the city's form options with the same publishOptions call as the rent-wanted form, then
 * sends a transfer or lease post. Both answers carry the data field as text, as codes 1 and 2.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IReleaseTransferLeaseAPresenter;
import com.example.dc.zupubao.view.inter.IReleaseTransferLeaseAView;

/**
 * The transfer and lease form's calls; the screen gets the reply's data object.
 */
public class ReleaseTransferLeaseAPresenterImpl extends BasePresenterImpl implements IReleaseTransferLeaseAPresenter {

    public ReleaseTransferLeaseAPresenterImpl(IReleaseTransferLeaseAView view) {
        super(view);
    }

    @Override
    public void getOptions(String cityId) {
        send(service().publishOptions(cityId), body -> view.response(FbZhrFPresenterImpl.data(body), 1));
    }

    @Override
    public void publishShop(String type, String cityId, String qy, String address, String mj, String yzj, String zrf, String my, String lxr, String imgUrls) {
        // type and every field pass through unchanged; imgUrls arrives with the photo addresses
        // already joined.
        send(service().publishShop(type, cityId, qy, address, mj, yzj, zrf, my, lxr, imgUrls), body -> view.response(FbZhrFPresenterImpl.data(body), 2));
    }
}
