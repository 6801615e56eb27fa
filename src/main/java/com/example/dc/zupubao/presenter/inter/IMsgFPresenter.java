package com.example.dc.zupubao.presenter.inter;

/**
 * The user's system messages: a first page (answered as 1), a further page (2), and marking one
 * message, or all with msgId "0", read (3).
 */
public interface IMsgFPresenter {

    void getMsgList(String cityId, int pageSize, int pageNum);

    void loadMsgList(String cityId, int pageSize, int pageNum);

    void updateMsgStatus(String cityId, String msgId);
}
