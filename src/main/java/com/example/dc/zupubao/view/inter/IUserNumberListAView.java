/*
 * Adds no methods; request and response are inherited from IBaseView.
 */
package com.example.dc.zupubao.view.inter;

public interface IUserNumberListAView extends IBaseView {
}
