package com.example.dc.zupubao.presenter.inter;

/**
 * Told how sending a message ended.
 */
public interface SendmsgPresenter {

    void isPublish(String code, String msg, String toasttag);
}
