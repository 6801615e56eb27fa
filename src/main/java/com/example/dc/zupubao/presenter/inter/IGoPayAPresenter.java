package com.example.dc.zupubao.presenter.inter;

/**
 * Prices a product and asks the server for the signed WeChat or Alipay request of an order
 * (the *Order calls) or of a product bought now (the *Id calls).
 */
public interface IGoPayAPresenter {

    void getPayAmount(String cityId, String orderNo);

    void appWeChatPayOrder(String cityId, String orderNo, String orderSource);

    void appWeChatPayId(String cityId, String orderNo, String orderSource);

    void appAliPayOrder(String cityId, String orderNo, String orderSource);

    void appAliPayId(String cityId, String orderNo, String orderSource);
}
