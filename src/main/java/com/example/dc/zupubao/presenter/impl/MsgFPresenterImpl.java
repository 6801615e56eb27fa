/*
 * Pages through the user's messages and marks them read. The first page and further pages call the
 * same getMsgList endpoint and differ only in the answer code.
 */
package com.example.dc.zupubao.presenter.impl;

import com.example.dc.zupubao.presenter.inter.IMsgFPresenter;
import com.example.dc.zupubao.view.inter.IMsgFView;

public class MsgFPresenterImpl extends BasePresenterImpl implements IMsgFPresenter {

    public MsgFPresenterImpl(IMsgFView view) {
        super(view);
    }

    @Override
    public void getMsgList(String cityId, int pageSize, int pageNum) {
        // The service takes the page size and number as text, so 10 and 1 are sent as "10" and
        // "1".
        send(service().getMsgList(cityId, String.valueOf(pageSize), String.valueOf(pageNum)), 1);
    }

    @Override
    public void loadMsgList(String cityId, int pageSize, int pageNum) {
        send(service().getMsgList(cityId, String.valueOf(pageSize), String.valueOf(pageNum)), 2);
    }

    @Override
    public void updateMsgStatus(String cityId, String msgId) {
        send(service().updateMsgStatus(cityId, msgId), 3);
    }
}
