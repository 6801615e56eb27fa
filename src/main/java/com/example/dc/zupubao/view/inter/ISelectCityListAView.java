/*
 * An empty interface: the screen gets IBaseView's two methods only.
 */
package com.example.dc.zupubao.view.inter;

public interface ISelectCityListAView extends IBaseView {
}
