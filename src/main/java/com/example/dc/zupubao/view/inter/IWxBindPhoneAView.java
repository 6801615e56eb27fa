package com.example.dc.zupubao.view.inter;

/**
 * Binding a phone to a WeChat sign-in.
 */
public interface IWxBindPhoneAView extends IBaseView {
}
