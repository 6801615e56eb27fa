/*
 * ShopDetailsActivity implements it; all its methods come from IBaseView.
 */
package com.example.dc.zupubao.view.inter;

public interface IShopDetailsAView extends IBaseView {
}
