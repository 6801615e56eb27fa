package com.example.dc.zupubao.view.inter;

/**
 * The payment screen: 1 the amount, 2/3 the WeChat answer, 4/5 the Alipay answer.
 */
public interface IGoPayAView extends IBaseView {}
