/*
 * No members beyond the request and response inherited from IBaseView.
 */
package com.example.dc.zupubao.view.inter;

public interface ISearchShopAView extends IBaseView {
}
