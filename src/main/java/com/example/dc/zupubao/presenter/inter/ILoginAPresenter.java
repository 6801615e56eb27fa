package com.example.dc.zupubao.presenter.inter;

public interface ILoginAPresenter {

    /** Asks the server to send a login code to the phone; answers 1. */
    void sendSms(String phone);

    /** Logs in with the phone and its code; answers 2 with the UserTokenInfoEntity. */
    void login(String phone, String code);

    /** Exchanges a WeChat sign-in code for the openId and, if it has a phone, the user; answers 3 with the data. */
    void wxLogin(String code);
}
