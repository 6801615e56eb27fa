package com.example.dc.zupubao.view.inter;

/**
 * The login screen and the WeChat sign-in answer.
 */
public interface ILoginAView extends IBaseView {
}
