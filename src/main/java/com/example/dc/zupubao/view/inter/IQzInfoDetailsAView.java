/*
 * Declares no methods; only the inherited request and response are available.
 */
package com.example.dc.zupubao.view.inter;

public interface IQzInfoDetailsAView extends IBaseView {
}
